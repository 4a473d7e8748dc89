/*
 * Carries one company's logo, id and name as strings, each null until set, with a toString that
 * prints all three for logging.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class Pojo_Company_List {

	private String Logo;
	
	private String CompanyId;
	
	private String CompanyName;

	public String getLogo ()
	{
		return Logo;
	}

	public void setLogo (String Logo)
	{
		this.Logo = Logo;
	}

	public String getCompanyId ()
	{
		return CompanyId;
	}

	public void setCompanyId (String CompanyId)
	{
		this.CompanyId = CompanyId;
	}

	public String getCompanyName ()
	{
		return CompanyName;
	}

	public void setCompanyName (String CompanyName)
	{
		this.CompanyName = CompanyName;
	}

	@Override
	public String toString()
	{
		// Any unset field prints as null, since string concatenation turns a null reference into
		// the text null.
		return "ClassPojo [Logo = "+Logo+", CompanyId = "+CompanyId+", CompanyName = "+CompanyName+"]";
	}
}
