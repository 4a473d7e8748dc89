/*
 * Holds one order's customer contact details, two address groups, inspection scheduling and
 * conditions, party flags, realtor names, status counters and payment amounts, as Strings and ints
 * behind plain getters and setters. Nothing is derived: totals such as StatSum and TotalPaid are
 * stored only when set and are not computed from the other fields. The class does no parsing,
 * validation or range checking, and no call order is required. Unset Strings read as null and
 * unset ints as 0.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class Orderinfo {
    /**
     * Field names differ from most setter parameters only by case, which Java keeps distinct, so
     * those setters assign without this.
     */
    private String CustomID;
    private String FName;
    private String LName;
    /**
     * Fields ending in M form one address group and those ending in H another. Each group has its
     * own street, city, state, county and zip, and no setter copies between them.
     */
    private String AddressM;
    private String CityM;
    /**
     * The explicit null is the same value a String field gets by default, so StateM and CountyM
     * start exactly like CityM and ZipM.
     */
    private String StateM = null;
    private String CountyM = null;
    private String ZipM;
    private String PhoneH;
    private String PhoneW;
    private String Mobile;
    private String Fax;
    private String Pager;
    private String Email;
    private String AddressH;
    private String CityH;
    private String StateH;
    private String CountyH;
    private String ZipH;
    private String Itype;
    /**
     * Date and times are kept as text in whatever format the caller supplies; nothing here parses
     * or compares them.
     */
    private String Idate;
    private String Itime;
    private String Otime;
    /**
     * Stored as plain ints with no fixed range; an unset value reads as 0, which callers cannot
     * tell apart from an explicit 0.
     */
    private int Occupied;
    private int Utilities;
    private String weather;
    private String temp;
    private String Rweather;
    private int Buyer;
    private int BuyerAgent;
    private int Seller;
    private int SellerAgent;
    private int Warranty;
    /**
     * YearBuilt is text while NoOfStories and SquareFoot are ints. A caller filling this object
     * from string input must parse those two, e.g. Integer.parseInt("2") for two stories, and
     * handle NumberFormatException.
     */
    private String YearBuilt;
    private String Instructions;
    private String SchComments;
    private String InspectorComments;
    private String PolicyNumber;
    private int NoOfStories;
    private String InsuranceCompany;
    private String GUID;
    private String addendumcmt;
    private String SellingRealtorCompany;
    private String SellingRealtorAgent;
    private String ListingRealtorCompany;
    private String ListingRealtorAgent;
    private String Other1;
    private String Other2;
    private String Other3;
    private int SquareFoot;
    /**
     * Eight separate counters; setting any of them leaves StatSum untouched.
     */
    private int Stat1;
    private int Stat2;
    private int Stat3;
    private int Stat4;
    private int Stat5;
    private int Stat6;
    private int Stat7;
    private int Stat8;
    /**
     * Not recalculated: after setStat1(3) and setStat2(4), getStatSum() still returns 0 until the
     * caller calls setStatSum(7).
     */
    private int StatSum;
    /**
     * Discount, CCCharge and TotalPaid are independent ints, and TotalPaid is not derived from the
     * other two. Being int, they hold whole numbers only, so a fractional amount must be rounded
     * by the caller before it is set.
     */
    private int Discount;
    private int CCCharge;
    private int TotalPaid;

    public String getCustomID() {
        return CustomID;
    }

    public String getFName() {
        return FName;
    }

    public String getLName() {
        return LName;
    }

    public String getAddressM() {
        return AddressM;
    }

    public String getCityM() {
        return CityM;
    }

    public String getStateM() {
        return StateM;
    }

    public String getCountyM() {
        return CountyM;
    }

    public String getZipM() {
        return ZipM;
    }

    public String getPhoneH() {
        return PhoneH;
    }

    public String getPhoneW() {
        return PhoneW;
    }

    public String getMobile() {
        return Mobile;
    }

    public String getFax() {
        return Fax;
    }

    public String getPager() {
        return Pager;
    }

    public String getEmail() {
        return Email;
    }

    public String getAddressH() {
        return AddressH;
    }

    public String getCityH() {
        return CityH;
    }

    public String getStateH() {
        return StateH;
    }

    public String getCountyH() {
        return CountyH;
    }

    public String getZipH() {
        return ZipH;
    }

    public String getItype() {
        return Itype;
    }

    public String getIdate() {
        return Idate;
    }

    public String getItime() {
        return Itime;
    }

    public String getOtime() {
        return Otime;
    }

    public int getOccupied() {
        return Occupied;
    }

    public int getUtilities() {
        return Utilities;
    }

    public String getWeather() {
        return weather;
    }

    public String getTemp() {
        return temp;
    }

    public String getRweather() {
        return Rweather;
    }

    public int getBuyer() {
        return Buyer;
    }

    public int getBuyerAgent() {
        return BuyerAgent;
    }

    public int getSeller() {
        return Seller;
    }

    public int getSellerAgent() {
        return SellerAgent;
    }

    public int getWarranty() {
        return Warranty;
    }

    public String getYearBuilt() {
        return YearBuilt;
    }

    public String getInstructions() {
        return Instructions;
    }

    public String getSchComments() {
        return SchComments;
    }

    public String getInspectorComments() {
        return InspectorComments;
    }

    public String getPolicyNumber() {
        return PolicyNumber;
    }

    public int getNoOfStories() {
        return NoOfStories;
    }

    public String getInsuranceCompany() {
        return InsuranceCompany;
    }

    public String getGUID() {
        return GUID;
    }

    public String getAddendumcmt() {
        return addendumcmt;
    }

    public String getSellingRealtorCompany() {
        return SellingRealtorCompany;
    }

    public String getSellingRealtorAgent() {
        return SellingRealtorAgent;
    }

    public String getListingRealtorCompany() {
        return ListingRealtorCompany;
    }

    public String getListingRealtorAgent() {
        return ListingRealtorAgent;
    }

    public String getOther1() {
        return Other1;
    }

    public String getOther2() {
        return Other2;
    }

    public String getOther3() {
        return Other3;
    }

    public int getSquareFoot() {
        return SquareFoot;
    }

    public int getStat1() {
        return Stat1;
    }

    public int getStat2() {
        return Stat2;
    }

    public int getStat3() {
        return Stat3;
    }

    public int getStat4() {
        return Stat4;
    }

    public int getStat5() {
        return Stat5;
    }

    public int getStat6() {
        return Stat6;
    }

    public int getStat7() {
        return Stat7;
    }

    public int getStat8() {
        return Stat8;
    }

    /**
     * Returns the stored value only. A caller wanting the sum of Stat1 to Stat8 must add the
     * getters itself, and eight large counters can overflow int; for example, eight values of
     * 300000000 sum past Integer.MAX_VALUE.
     */
    public int getStatSum() {
        return StatSum;
    }

    public int getDiscount() {
        return Discount;
    }

    public int getCCCharge() {
        return CCCharge;
    }

    public int getTotalPaid() {
        return TotalPaid;
    }

    /**
     * Parameter customID differs from the field CustomID only in case, so the bare name on the
     * left is the field.
     */
    public void setCustomID(String customID) {
        CustomID = customID;
    }

    /**
     * Here the parameter has the field's exact name, so this. is required. Without it, the
     * parameter would be assigned to itself and the field would stay null.
     */
    public void setFName(String FName) {
        this.FName = FName;
    }

    public void setLName(String LName) {
        this.LName = LName;
    }

    public void setAddressM(String addressM) {
        AddressM = addressM;
    }

    public void setCityM(String cityM) {
        CityM = cityM;
    }

    /**
     * Accepts null, which returns StateM to its initial state.
     */
    public void setStateM(String stateM) {
        StateM = stateM;
    }

    public void setCountyM(String countyM) {
        CountyM = countyM;
    }

    public void setZipM(String zipM) {
        ZipM = zipM;
    }

    public void setPhoneH(String phoneH) {
        PhoneH = phoneH;
    }

    public void setPhoneW(String phoneW) {
        PhoneW = phoneW;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public void setFax(String fax) {
        Fax = fax;
    }

    public void setPager(String pager) {
        Pager = pager;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setAddressH(String addressH) {
        AddressH = addressH;
    }

    public void setCityH(String cityH) {
        CityH = cityH;
    }

    public void setStateH(String stateH) {
        StateH = stateH;
    }

    public void setCountyH(String countyH) {
        CountyH = countyH;
    }

    public void setZipH(String zipH) {
        ZipH = zipH;
    }

    public void setItype(String itype) {
        Itype = itype;
    }

    /**
     * Accepts any string, including empty, since no date format is enforced.
     */
    public void setIdate(String idate) {
        Idate = idate;
    }

    public void setItime(String itime) {
        Itime = itime;
    }

    public void setOtime(String otime) {
        Otime = otime;
    }

    public void setOccupied(int occupied) {
        Occupied = occupied;
    }

    public void setUtilities(int utilities) {
        Utilities = utilities;
    }

    /**
     * Parameter and field are both lowercase weather, so this. is what reaches the field; temp,
     * GUID, addendumcmt and CCCharge follow the same pattern.
     */
    public void setWeather(String weather) {
        this.weather = weather;
    }

    public void setTemp(String temp) {
        this.temp = temp;
    }

    public void setRweather(String rweather) {
        Rweather = rweather;
    }

    public void setBuyer(int buyer) {
        Buyer = buyer;
    }

    public void setBuyerAgent(int buyerAgent) {
        BuyerAgent = buyerAgent;
    }

    public void setSeller(int seller) {
        Seller = seller;
    }

    public void setSellerAgent(int sellerAgent) {
        SellerAgent = sellerAgent;
    }

    public void setWarranty(int warranty) {
        Warranty = warranty;
    }

    public void setYearBuilt(String yearBuilt) {
        YearBuilt = yearBuilt;
    }

    public void setInstructions(String instructions) {
        Instructions = instructions;
    }

    public void setSchComments(String schComments) {
        SchComments = schComments;
    }

    public void setInspectorComments(String inspectorComments) {
        InspectorComments = inspectorComments;
    }

    public void setPolicyNumber(String policyNumber) {
        PolicyNumber = policyNumber;
    }

    /**
     * Takes an int, unlike the String story count in OpenAssignmentDataModel.
     */
    public void setNoOfStories(int noOfStories) {
        NoOfStories = noOfStories;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        InsuranceCompany = insuranceCompany;
    }

    public void setGUID(String GUID) {
        this.GUID = GUID;
    }

    public void setAddendumcmt(String addendumcmt) {
        this.addendumcmt = addendumcmt;
    }

    public void setSellingRealtorCompany(String sellingRealtorCompany) {
        SellingRealtorCompany = sellingRealtorCompany;
    }

    public void setSellingRealtorAgent(String sellingRealtorAgent) {
        SellingRealtorAgent = sellingRealtorAgent;
    }

    public void setListingRealtorCompany(String listingRealtorCompany) {
        ListingRealtorCompany = listingRealtorCompany;
    }

    public void setListingRealtorAgent(String listingRealtorAgent) {
        ListingRealtorAgent = listingRealtorAgent;
    }

    public void setOther1(String other1) {
        Other1 = other1;
    }

    public void setOther2(String other2) {
        Other2 = other2;
    }

    public void setOther3(String other3) {
        Other3 = other3;
    }

    /**
     * Whole square feet only; a fractional area must be rounded before it is passed.
     */
    public void setSquareFoot(int squareFoot) {
        SquareFoot = squareFoot;
    }

    public void setStat1(int stat1) {
        Stat1 = stat1;
    }

    public void setStat2(int stat2) {
        Stat2 = stat2;
    }

    public void setStat3(int stat3) {
        Stat3 = stat3;
    }

    public void setStat4(int stat4) {
        Stat4 = stat4;
    }

    public void setStat5(int stat5) {
        Stat5 = stat5;
    }

    public void setStat6(int stat6) {
        Stat6 = stat6;
    }

    public void setStat7(int stat7) {
        Stat7 = stat7;
    }

    public void setStat8(int stat8) {
        Stat8 = stat8;
    }

    /**
     * Stores whatever is passed, even a value that does not match Stat1 to Stat8; keeping them
     * consistent is the caller's job.
     */
    public void setStatSum(int statSum) {
        StatSum = statSum;
    }

    public void setDiscount(int discount) {
        Discount = discount;
    }

    public void setCCCharge(int CCCharge) {
        this.CCCharge = CCCharge;
    }

    /**
     * Stored as given; nothing checks it against Discount or CCCharge.
     */
    public void setTotalPaid(int totalPaid) {
        TotalPaid = totalPaid;
    }
}
