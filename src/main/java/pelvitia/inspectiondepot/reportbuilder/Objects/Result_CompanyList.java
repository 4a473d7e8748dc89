/*
 * Wraps an array of Pojo_Company_List entries under the CompanyInfo property.
 */
package pelvitia.inspectiondepot.reportbuilder.Objects;

public class Result_CompanyList {

	private Pojo_Company_List[] CompanyInfo;

	public Pojo_Company_List[] getCompanyInfo ()
	{
		return CompanyInfo;
	}

	public void setCompanyInfo (Pojo_Company_List[] CompanyInfo)
	{
		this.CompanyInfo = CompanyInfo;
	}

	/**
	 * Concatenating an array prints its type and hash code, not its entries, so company details do
	 * not appear in this text.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [CompanyInfo = "+CompanyInfo+"]";
	}
}
