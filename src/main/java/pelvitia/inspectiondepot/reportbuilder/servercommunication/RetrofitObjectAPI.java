/*
 * Retrofit declaration of the server endpoints the app calls. They cover login, the company list,
 * master data import by inspector, inspection import by SRID, inspection and home inspection
 * submission, scheduling, new record creation and a multipart file upload. Each method returns a
 * Call that the caller runs, and each path is joined to the base URL of the Retrofit instance.
 */
package pelvitia.inspectiondepot.reportbuilder.servercommunication;

import pelvitia.inspectiondepot.reportbuilder.API_Request.Req_Login;
import pelvitia.inspectiondepot.reportbuilder.Objects.FileUploadSuccess;
import pelvitia.inspectiondepot.reportbuilder.Objects.HomeInspectionMainModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.HomeInspectionModel;
import pelvitia.inspectiondepot.reportbuilder.Objects.ImportHomeInspectionResponse;
import pelvitia.inspectiondepot.reportbuilder.Objects.Pojo_NewRecord_Creation;
import pelvitia.inspectiondepot.reportbuilder.Objects.PostQuestionData;
import pelvitia.inspectiondepot.reportbuilder.Objects.PostScheduleOrder;
import pelvitia.inspectiondepot.reportbuilder.Objects.Result_CompanyList;
import pelvitia.inspectiondepot.reportbuilder.Objects.Result_Login;
import pelvitia.inspectiondepot.reportbuilder.Objects.ScheduleOrderResponse;
import pelvitia.inspectiondepot.reportbuilder.Objects.SubmitInsResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Query;

import retrofit.http.Part;

public interface RetrofitObjectAPI {

	@POST("Home/login")
	Call<Result_Login> GetLogin(@Body Req_Login param);

	/**
	 * The inspector id is sent in the PLInspectorId query parameter.
	 */
	@GET("api/importMasterDataTable")
	Call<HomeInspectionMainModel> GetDefaultData(@Query("PLInspectorId") String PLInspectorId);

	/**
	 * SRID is sent as a query parameter, and the response holds the inspection to import.
	 */
	@GET("api/iosgetdata")
	Call<ImportHomeInspectionResponse> ImportHomeInspection(@Query("SRID") String SRID);

	@POST("PostQuestionDataFromPLApp")
	Call<SubmitInsResponse> PostInspection(@Body PostQuestionData request);

	/**
	 * ImageId goes in the query string, the file in the Image part, and every other value in its
	 * own text part. Some part names differ from the Java parameter names, such as Captions for
	 * Caption and videolink for FileURL, and only the part names are sent.
	 */
	@Multipart
	@POST("FileUpload/PostFormData")
	Call<FileUploadSuccess> UploadFile (@Query("ImageId") String ImageId,@Part("Image") MultipartBody.Part file, @retrofit.http.Part("SRID") RequestBody SRID,
										@retrofit.http.Part("Ins_p_custom_id") RequestBody Ins_p_custom_id, @retrofit.http.Part("Ins_p_field_name") RequestBody Ins_p_field_name, @retrofit.http.Part("Captions") RequestBody Caption,
										@retrofit.http.Part("Question_matrix_row_id") RequestBody Question_matrix_row_id, @retrofit.http.Part("Question_matrix_column_id") RequestBody Question_matrix_column_id,
										@retrofit.http.Part("IsVideo") RequestBody IsVideo, @retrofit.http.Part("videolink") RequestBody FileURL,
										@retrofit.http.Part("Latitute") RequestBody Latitute, @retrofit.http.Part("Longitude") RequestBody Longitude,
										@retrofit.http.Part("file_created_date") RequestBody file_created_date, @retrofit.http.Part("Comments") RequestBody Comments,
										@retrofit.http.Part("Createdby") RequestBody Createdby, @retrofit.http.Part("Location") RequestBody Location);


	/**
	 * Sends no body; the header only declares the JSON content type.
	 */
	@Headers("Content-Type: application/json")
	@POST("Home/ListOfCompany")
	Call<Result_CompanyList> GetCompanyList();

	/**
	 * This and the two methods below each post their model object as the request body.
	 */
	@POST("api/iossubmit")
	Call<SubmitInsResponse> PostHomeInspection(@Body HomeInspectionModel request);

	@POST("ScheduleOrder")
	Call<ScheduleOrderResponse> PostScheduleOrder(@Body PostScheduleOrder request);

	@POST("RegisterNewOrder")
	Call<SubmitInsResponse> CreateNewRecord(@Body Pojo_NewRecord_Creation request);

}
