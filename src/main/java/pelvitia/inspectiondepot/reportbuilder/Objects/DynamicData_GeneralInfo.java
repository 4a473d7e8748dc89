/*
 * Groups general inspection information into named slots, each holding a DynamicFields_GeneralInfo
 * object rather than a raw value. The slots cover client name and contact details, a mailing
 * address, a property address and property facts, warranty, weather, inspection date and
 * attendees, three extra slots, and several comment fields. Each slot has a getter and setter that
 * store and return the same reference with no copy, check or default, so every slot is null until
 * its setter runs. Nothing here ties one slot to another.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class DynamicData_GeneralInfo {

    /**
     * Client_Info is one of two slots whose name starts with a capital, so its accessor names keep
     * the underscore and capital C: getClient_Info and setClient_Info.
     */
    private DynamicFields_GeneralInfo Client_Info;

    /**
     * First and last name sit in separate slots, and nothing here joins them, so a caller that
     * needs both must read both.
     */
    private DynamicFields_GeneralInfo firstName;

    private DynamicFields_GeneralInfo lastName;

    private DynamicFields_GeneralInfo policy;

    /**
     * The contact slots are email plus three phones. Each can be null on its own, so a caller that
     * finds one set cannot assume the others are set.
     */
    private DynamicFields_GeneralInfo email;

    /**
     * Mailing address, city, state and zip form one address, and the prop_ fields below form a
     * second, separate one. Nothing copies one into the other.
     */
    private DynamicFields_GeneralInfo mailing_address;

    private DynamicFields_GeneralInfo city;

    private DynamicFields_GeneralInfo state;

    private DynamicFields_GeneralInfo zip;

    private DynamicFields_GeneralInfo home_phone;

    private DynamicFields_GeneralInfo cell_phone;

    private DynamicFields_GeneralInfo work_phone;

    /**
     * Square footage, year built and story count are held as DynamicFields_GeneralInfo objects
     * like every other slot, so no numeric range is enforced here.
     */
    private DynamicFields_GeneralInfo squareFootage;

    private DynamicFields_GeneralInfo subject;

    /**
     * Vacant is capitalized like Client_Info, giving getVacant and setVacant. Its setter sits
     * among the getters further down.
     */
    private DynamicFields_GeneralInfo Vacant;

    private DynamicFields_GeneralInfo utilities;

    private DynamicFields_GeneralInfo yearBuilt;

    private DynamicFields_GeneralInfo noOfStories;

    private DynamicFields_GeneralInfo prop_address;

    private DynamicFields_GeneralInfo prop_city;

    private DynamicFields_GeneralInfo prop_state;

    private DynamicFields_GeneralInfo prop_zip;

    /**
     * warranty and homeWarranty are two distinct slots with their own accessors, so setting one
     * leaves the other untouched.
     */
    private DynamicFields_GeneralInfo warranty;

    private DynamicFields_GeneralInfo homeWarranty;

    /**
     * There are four weather slots, covering the condition, today's weather, temperature and
     * recent weather. Each is set and read on its own.
     */
    private DynamicFields_GeneralInfo weatherCondition;

    private DynamicFields_GeneralInfo todayWeather;

    private DynamicFields_GeneralInfo temperature;

    private DynamicFields_GeneralInfo recentWeather;

    /**
     * The inspection date is stored as a field object like the rest, with no date parsing or
     * validation in this class.
     */
    private DynamicFields_GeneralInfo inspectionDate;

    /**
     * attendees and attendeesOptions are separate slots, and nothing here keeps them consistent
     * with each other.
     */
    private DynamicFields_GeneralInfo attendees;

    private DynamicFields_GeneralInfo attendeesOptions;

    /**
     * others1 to others3 are three fixed slots, not a list, so a fourth would need a new field and
     * a new accessor pair.
     */
    private DynamicFields_GeneralInfo others1;

    private DynamicFields_GeneralInfo others2;

    private DynamicFields_GeneralInfo others3;

    /**
     * The general, inspector and scheduling comment slots are independent of each other. The
     * instructions slot at the end is a fourth such slot.
     */
    private DynamicFields_GeneralInfo comments;

    private DynamicFields_GeneralInfo inspectorComments;

    private DynamicFields_GeneralInfo schedulingComments;

    private DynamicFields_GeneralInfo instructions;

    /**
     * Returns the stored reference itself, so changes made through it show up in this object too.
     * The same holds for every getter here.
     */
    public DynamicFields_GeneralInfo getClient_Info() {
        return Client_Info;
    }

    /**
     * Stores the passed reference as is. Passing null clears the slot, and later changes to the
     * argument object are seen through the getter.
     */
    public void setClient_Info(DynamicFields_GeneralInfo client_Info) {
        Client_Info = client_Info;
    }

    // Getter Methods

    public DynamicFields_GeneralInfo getFirstName() {
        // Each getter from here to getSchedulingComments returns null for any slot whose setter
        // has not yet been called.
        return firstName;
    }

    public DynamicFields_GeneralInfo getLastName() {
        return lastName;
    }

    public DynamicFields_GeneralInfo getPolicy() {
        return policy;
    }

    public DynamicFields_GeneralInfo getEmail() {
        return email;
    }

    public DynamicFields_GeneralInfo getMailing_address() {
        return mailing_address;
    }

    public DynamicFields_GeneralInfo getCity() {
        return city;
    }

    public DynamicFields_GeneralInfo getState() {
        return state;
    }

    public DynamicFields_GeneralInfo getZip() {
        return zip;
    }

    public DynamicFields_GeneralInfo getHome_phone() {
        return home_phone;
    }

    public DynamicFields_GeneralInfo getCell_phone() {
        return cell_phone;
    }

    public DynamicFields_GeneralInfo getWork_phone() {
        return work_phone;
    }

    public DynamicFields_GeneralInfo getSquareFootage() {
        return squareFootage;
    }

    public DynamicFields_GeneralInfo getSubject() {
        return subject;
    }

    /**
     * getVacant and setVacant sit together here, breaking the getters-then-setters order used for
     * the other slots.
     */
    public DynamicFields_GeneralInfo getVacant() {
        return Vacant;
    }

    public void setVacant(DynamicFields_GeneralInfo vacant) {
        Vacant = vacant;
    }

    public DynamicFields_GeneralInfo getUtilities() {
        return utilities;
    }

    public DynamicFields_GeneralInfo getYearBuilt() {
        return yearBuilt;
    }

    public DynamicFields_GeneralInfo getNoOfStories() {
        return noOfStories;
    }

    public DynamicFields_GeneralInfo getProp_address() {
        return prop_address;
    }

    public DynamicFields_GeneralInfo getProp_city() {
        return prop_city;
    }

    public DynamicFields_GeneralInfo getProp_state() {
        return prop_state;
    }

    public DynamicFields_GeneralInfo getProp_zip() {
        return prop_zip;
    }

    public DynamicFields_GeneralInfo getWarranty() {
        return warranty;
    }

    public DynamicFields_GeneralInfo getHomeWarranty() {
        return homeWarranty;
    }

    public DynamicFields_GeneralInfo getWeatherCondition() {
        return weatherCondition;
    }

    public DynamicFields_GeneralInfo getTodayWeather() {
        return todayWeather;
    }

    public DynamicFields_GeneralInfo getTemperature() {
        return temperature;
    }

    public DynamicFields_GeneralInfo getRecentWeather() {
        return recentWeather;
    }

    public DynamicFields_GeneralInfo getInspectionDate() {
        return inspectionDate;
    }

    public DynamicFields_GeneralInfo getAttendees() {
        return attendees;
    }

    public DynamicFields_GeneralInfo getAttendeesOptions() {
        return attendeesOptions;
    }

    public DynamicFields_GeneralInfo getOthers1() {
        return others1;
    }

    public DynamicFields_GeneralInfo getOthers2() {
        return others2;
    }

    public DynamicFields_GeneralInfo getOthers3() {
        return others3;
    }

    public DynamicFields_GeneralInfo getComments() {
        return comments;
    }

    public DynamicFields_GeneralInfo getInspectorComments() {
        return inspectorComments;
    }

    public DynamicFields_GeneralInfo getSchedulingComments() {
        return schedulingComments;
    }

    // Setter Methods

    public void setFirstName(DynamicFields_GeneralInfo firstNameObject) {
        // Each setter below replaces its slot's reference with no null check and no copy, so two
        // slots given the same object share it.
        this.firstName = firstNameObject;
    }

    public void setLastName(DynamicFields_GeneralInfo lastNameObject) {
        this.lastName = lastNameObject;
    }

    public void setPolicy(DynamicFields_GeneralInfo policyObject) {
        this.policy = policyObject;
    }

    public void setEmail(DynamicFields_GeneralInfo emailObject) {
        this.email = emailObject;
    }

    public void setMailing_address(DynamicFields_GeneralInfo mailing_addressObject) {
        this.mailing_address = mailing_addressObject;
    }

    public void setCity(DynamicFields_GeneralInfo cityObject) {
        this.city = cityObject;
    }

    public void setState(DynamicFields_GeneralInfo stateObject) {
        this.state = stateObject;
    }

    public void setZip(DynamicFields_GeneralInfo zipObject) {
        this.zip = zipObject;
    }

    public void setHome_phone(DynamicFields_GeneralInfo home_phoneObject) {
        this.home_phone = home_phoneObject;
    }

    public void setCell_phone(DynamicFields_GeneralInfo cell_phoneObject) {
        this.cell_phone = cell_phoneObject;
    }

    public void setWork_phone(DynamicFields_GeneralInfo work_phoneObject) {
        this.work_phone = work_phoneObject;
    }

    public void setSquareFootage(DynamicFields_GeneralInfo squareFootageObject) {
        this.squareFootage = squareFootageObject;
    }

    public void setSubject(DynamicFields_GeneralInfo subjectObject) {
        this.subject = subjectObject;
    }

    public void setUtilities(DynamicFields_GeneralInfo utilitiesObject) {
        this.utilities = utilitiesObject;
    }

    public void setYearBuilt(DynamicFields_GeneralInfo yearBuiltObject) {
        this.yearBuilt = yearBuiltObject;
    }

    public void setNoOfStories(DynamicFields_GeneralInfo noOfStoriesObject) {
        this.noOfStories = noOfStoriesObject;
    }

    public void setProp_address(DynamicFields_GeneralInfo prop_addressObject) {
        this.prop_address = prop_addressObject;
    }

    public void setProp_city(DynamicFields_GeneralInfo prop_cityObject) {
        this.prop_city = prop_cityObject;
    }

    public void setProp_state(DynamicFields_GeneralInfo prop_stateObject) {
        this.prop_state = prop_stateObject;
    }

    public void setProp_zip(DynamicFields_GeneralInfo prop_zipObject) {
        this.prop_zip = prop_zipObject;
    }

    public void setWarranty(DynamicFields_GeneralInfo warrantyObject) {
        this.warranty = warrantyObject;
    }

    public void setHomeWarranty(DynamicFields_GeneralInfo homeWarrantyObject) {
        this.homeWarranty = homeWarrantyObject;
    }

    public void setWeatherCondition(DynamicFields_GeneralInfo weatherConditionObject) {
        this.weatherCondition = weatherConditionObject;
    }

    public void setTodayWeather(DynamicFields_GeneralInfo todayWeatherObject) {
        this.todayWeather = todayWeatherObject;
    }

    public void setTemperature(DynamicFields_GeneralInfo temperatureObject) {
        this.temperature = temperatureObject;
    }

    public void setRecentWeather(DynamicFields_GeneralInfo recentWeatherObject) {
        this.recentWeather = recentWeatherObject;
    }

    public void setInspectionDate(DynamicFields_GeneralInfo inspectionDateObject) {
        this.inspectionDate = inspectionDateObject;
    }

    public void setAttendees(DynamicFields_GeneralInfo attendeesObject) {
        this.attendees = attendeesObject;
    }

    public void setAttendeesOptions(DynamicFields_GeneralInfo attendeesOptionsObject) {
        this.attendeesOptions = attendeesOptionsObject;
    }

    public void setOthers1(DynamicFields_GeneralInfo others1Object) {
        this.others1 = others1Object;
    }

    public void setOthers2(DynamicFields_GeneralInfo others2Object) {
        this.others2 = others2Object;
    }

    public void setOthers3(DynamicFields_GeneralInfo others3Object) {
        this.others3 = others3Object;
    }

    public void setComments(DynamicFields_GeneralInfo commentsObject) {
        this.comments = commentsObject;
    }

    public void setInspectorComments(DynamicFields_GeneralInfo inspectorCommentsObject) {
        this.inspectorComments = inspectorCommentsObject;
    }

    public void setSchedulingComments(DynamicFields_GeneralInfo schedulingCommentsObject) {
        this.schedulingComments = schedulingCommentsObject;
    }


    /**
     * instructions has its getter and setter at the end, outside the grouped getter and setter
     * blocks above.
     */
    public DynamicFields_GeneralInfo getInstructions() {
        return instructions;
    }

    public void setInstructions(DynamicFields_GeneralInfo instructions) {
        this.instructions = instructions;
    }

}
