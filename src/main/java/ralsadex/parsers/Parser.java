/*
 * Turns JSON response text into lists of bean objects, with one public method per record type.
 * Every method follows the same path: parse the text as an object, read its "response" entry with
 * getString, parse that string again as an array, and copy each element's keys onto a new bean
 * through its setters. The class has no fields, so the methods share no state and can be called in
 * any order. Each method catches every exception and returns the list built so far, which is empty
 * when the outer text or the response entry cannot be read.
 */
package ralsadex.parsers;

import ralsadex.bean.Category;
import ralsadex.bean.CheckList;
import ralsadex.bean.CheckListCategoryBean;
import ralsadex.bean.CheckListTotalBean;
import ralsadex.bean.CheckListTrackBean;
import ralsadex.bean.Client;
import ralsadex.bean.FakeApps;
import ralsadex.bean.NoteBean;
import ralsadex.bean.NotesTrackBean;
import ralsadex.bean.Notice;
import ralsadex.bean.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless, so one instance can serve any number of calls and threads.
 */
public class Parser {

	/**
	 * Builds one User per attendance record in array order. Five keys are read with getString,
	 * which throws when a key is missing and ends the loop. present_flag is read with optString
	 * instead, so a record without it is still added, with an empty flag.
	 */
	public ArrayList<User> parseAttendance(String response_attendence) {

		ArrayList<User> list_attendence= new ArrayList<User>();
		try {

			JSONObject jsonobject = new JSONObject(response_attendence);
			// The response value is read as a string and then parsed a second time, so the array
			// is expected as text nested inside the outer object. A missing response key throws
			// here and leaves the list empty.
			String str_attendance = jsonobject.getString("response");
			JSONArray jsonArray_attendance = new JSONArray(str_attendance);

			for (int i = 0; i < jsonArray_attendance.length(); i++) 
			{

				JSONObject json = jsonArray_attendance.getJSONObject(i);
				User attendance = new User();
				// The key spelling here must match the response exactly. It differs from the
				// setter name.
				attendance.setAttendance_id(json.getString("attendence_id"));
				attendance.setUser_id(json.getString("user_id"));
				attendance.setAdmin_id(json.getString("admin_id"));
				attendance.setIn_date(json.getString("in_date"));
				attendance.setOut_date(json.getString("out_date"));
				attendance.setPresent_flag(json.optString("present_flag"));

				list_attendence.add(attendance);

			}

		} catch (Exception e) {
		}

		// Returns the records added before any failure. If the third element lacks out_date, the
		// first two records are returned and the rest are dropped.
		return list_attendence;

	}

	/**
	 * Each element must carry category_id, category_name and admin_id. Otherwise parsing stops at
	 * that element.
	 */
	public ArrayList<Category> parseCategory(String response_category) 
	{
		
		ArrayList<Category> list_category= new ArrayList<Category>();
		try 
		{	
			JSONObject jsonobject = new JSONObject(response_category);

			String str = jsonobject.getString("response");
			JSONArray jsonarray = new JSONArray(str);

			for (int i = 0; i < jsonarray.length(); i++) 
			{
				JSONObject json = jsonarray.getJSONObject(i);
				Category category=new Category();

				category.setCategory_id(json.getString("category_id"));
				// The response's category_name is stored in the bean's company category name
				// field.
				category.setCompany_category_name(json.getString("category_name"));
				category.setAdmin_id(json.getString("admin_id"));
				list_category.add(category);

			}
		} catch (Exception e) 
		{
			
		}
		return list_category;
		
	}

	/**
	 * Reads one checklist category per element, with all three keys required.
	 */
	public ArrayList<CheckListCategoryBean> parseCheckListCategory(String response_checklist_category) 
	{
		
		ArrayList<CheckListCategoryBean> list_checklist_category= new ArrayList<CheckListCategoryBean>();
		try 
		{	
			JSONObject jsonobject = new JSONObject(response_checklist_category);

			String str = jsonobject.getString("response");
			JSONArray jsonarray = new JSONArray(str);

			for (int i = 0; i < jsonarray.length(); i++) 
			{
				JSONObject json = jsonarray.getJSONObject(i);
				CheckListCategoryBean checklist_category=new CheckListCategoryBean();

				checklist_category.setChecklist_category_id(json.getString("category_id"));
				checklist_category.setChecklist_category_name(json.getString("category_name"));
				// The weight is kept as the raw string from total_category_weight. No numeric
				// check is made here, so non-numeric text passes through.
				checklist_category.setChecklist_category_weight(json.getString("total_category_weight"));

				list_checklist_category.add(checklist_category);

			}
		} catch (Exception e) 
		{
		}
		return list_checklist_category;
	}

	/**
	 * Maps four required keys onto each CheckList. Items keep their array order.
	 */
	public ArrayList<CheckList> parseChecklist(String response_checklist) 
	{
		
		ArrayList<CheckList> list_checklist= new ArrayList<CheckList>();
		try 
		{	
			JSONObject jsonobject = new JSONObject(response_checklist);

			String str = jsonobject.getString("response");
			JSONArray jsonarray = new JSONArray(str);

			for (int i = 0; i < jsonarray.length(); i++) 
			{
				JSONObject json = jsonarray.getJSONObject(i);
				CheckList checklist=new CheckList();

				checklist.setItem_id(json.getString("check_list_id"));
				checklist.setItem_name(json.getString("check_list_name"));
				checklist.setItem_weight(json.getString("check_list_weight"));
				checklist.setCheck_list_category_id(json.getString("check_list_category_id"));
				list_checklist.add(checklist);

			}
		}
		catch (Exception e) 
		{
		}
		return list_checklist;
		
	}

	/**
	 * Reads 26 keys per client, and every one is required. A single absent key, even a descriptive
	 * one such as web_link, stops parsing at that client and drops it and all later clients.
	 */
	public ArrayList<Client> parseClient(String response_Client) 
	{
		
		ArrayList<Client> list_clients=new ArrayList<Client>();
		try 
		{

			JSONObject jsonobject = new JSONObject(response_Client);

			String str = jsonobject.getString("response");
			JSONArray jsonarray = new JSONArray(str);

			for (int i = 0; i < jsonarray.length(); i++) 
			{
				JSONObject json = jsonarray.getJSONObject(i);
				Client client=new Client();

				client.setClient_id(json.getString("client_id"));
				client.setClient_auto_id(json.getString("client_auto_id"));
				// The response's company_name becomes the bean's client name.
				client.setClient_name(json.getString("company_name"));
				client.setAddress(json.getString("address_line"));
				client.setCity(json.getString("city"));
				client.setState(json.getString("state"));

				client.setCountry(json.getString("country"));
				client.setPin(json.getString("pincode"));
				client.setLatitude(json.getString("latitude"));
				client.setLongitude(json.getString("longitude"));
				// The category's display name is stored here as text. Its identifier is read
				// separately from category_id further down.
				client.setCatagory(json.getString("company_category_name"));
				client.setContact1(json.getString("contact_no1"));

				client.setContact2(json.getString("contact_no2"));
				client.setEmail(json.getString("email_id"));
				client.setAuthority_name(json.getString("authority_name"));
				client.setAuthority_contact(json.getString("authority_contact_no"));
				client.setRegistration_date(json.getString("regi_date"));
				client.setAdded_by(json.getString("added_by"));
				client.setUser_id(json.getString("user_id"));
				client.setSink_flag(json.getString("sink_flag"));
				client.setOfc_email(json.getString("ofc_email_id"));
				// getInt accepts a JSON number or a numeric string such as "1". Any other value
				// throws and ends the loop at this client.
				client.setFavourite_flag(json.getInt("favourite_flag"));
				client.setWeb_link(json.getString("web_link"));
				client.setCategory_id(json.getString("category_id"));
				client.setCompany_description(json.getString("company_description"));
				client.setClient_expiry_date(json.getString("client_expiry_date"));

				list_clients.add(client);

			}
		} 
		catch (Exception e) 
		{
		}
		return list_clients;
		
	}

	/**
	 * Collects id, name and package name for each entry. No filtering or deduplication is done, so
	 * repeated entries appear repeatedly in the list.
	 */
	public ArrayList<FakeApps> parseFakeApps(String response_fakeapps) 
	{
		
		ArrayList<FakeApps> list_fakeapps= new ArrayList<FakeApps>();
		try 
		{	
			JSONObject jsonobject = new JSONObject(response_fakeapps);

			String str = jsonobject.getString("response");
			JSONArray jsonarray = new JSONArray(str);

			for (int i = 0; i < jsonarray.length(); i++) 
			{
				JSONObject json = jsonarray.getJSONObject(i);
				FakeApps fakeapps=new FakeApps();

				fakeapps.setFake_app_id(json.getString("fake_app_id"));
				fakeapps.setFake_app_name(json.getString("fake_app_name"));
				fakeapps.setFake_app_packagename(json.getString("fake_app_packagename"));
				list_fakeapps.add(fakeapps);

			}
		}
		catch (Exception e) 
		{
		}
		return list_fakeapps;
		
	}

	/**
	 * Fills only image id, image activity and track id on each NotesTrackBean. The bean's other
	 * fields are not set by this method.
	 */
	public ArrayList<NotesTrackBean> parseImageActivityNote(String response_note_image) 
	{
		
		ArrayList<NotesTrackBean> list_notes= new ArrayList<NotesTrackBean>();
		try 
		{	
			JSONObject jsonobject = new JSONObject(response_note_image);

			String str = jsonobject.getString("response");
			JSONArray jsonarray = new JSONArray(str);

			for (int i = 0; i < jsonarray.length(); i++) 
			{
				JSONObject json = jsonarray.getJSONObject(i);
				NotesTrackBean note_image=new NotesTrackBean();

				note_image.setImage_id(json.getString("image_id"));
				note_image.setImage_activity(json.getString("image_activity"));
				note_image.setTrack_id(json.getString("track_id"));
				list_notes.add(note_image);

			}
		}
		catch (Exception e) 
		{
		}
		return list_notes;
		
	}

	/**
	 * Uses the same key mapping as parseNotesBean, except that updated_flag is not read. Responses
	 * without that key therefore still parse here.
	 */
	public ArrayList<NoteBean> parseNotesAssignBean(String response_activity_assign) 
	{
		
		ArrayList<NoteBean> list_notes= new ArrayList<NoteBean>();
		try 
		{	
			JSONObject jsonobject = new JSONObject(response_activity_assign);

			String str = jsonobject.getString("response");
			JSONArray jsonarray = new JSONArray(str);

			for (int i = 0; i < jsonarray.length(); i++) 
			{
				JSONObject json = jsonarray.getJSONObject(i);
				NoteBean notes=new NoteBean();

				notes.setNote_Title(json.getString("note_title"));
				notes.setNote_Details(json.getString("note_details"));
				notes.setNote_Date(json.getString("note_date"));
				notes.setNote_Time(json.getString("note_time"));
				notes.setSchedule_note_date(json.getString("scheduled_date"));
				notes.setSchedule_note_time(json.getString("scheduled_time"));
				// The response's activity_track_id is stored as the note's track id.
				notes.setTrack_id(json.getString("activity_track_id"));
				notes.setClient_auto_id(json.getString("client_auto_id"));
				notes.setNote_status(json.getString("status"));
				// The response's activity_unique_id becomes the note's activity id.
				notes.setNote_activity_id(json.getString("activity_unique_id"));
				notes.setSink_flag(json.getString("sink_flag"));
				notes.setUser_id(json.getString("user_id"));
				list_notes.add(notes);

			}
		}
		catch (Exception e) 
		{
		}
		return list_notes;
		
	}

	/**
	 * Requires updated_flag on every element, on top of the twelve keys shared with
	 * parseNotesAssignBean. An element without it ends parsing at that element.
	 */
	public ArrayList<NoteBean> parseNotesBean(String response_notes) 
	{
		ArrayList<NoteBean> list_notes= new ArrayList<NoteBean>();
		try 
		{	
			JSONObject jsonobject = new JSONObject(response_notes);

			String str = jsonobject.getString("response");
			JSONArray jsonarray = new JSONArray(str);

			for (int i = 0; i < jsonarray.length(); i++) 
			{
				JSONObject json = jsonarray.getJSONObject(i);
				NoteBean notes=new NoteBean();

				notes.setNote_Title(json.getString("note_title"));
				notes.setNote_Details(json.getString("note_details"));
				notes.setNote_Date(json.getString("note_date"));
				notes.setNote_Time(json.getString("note_time"));
				notes.setSchedule_note_date(json.getString("scheduled_date"));
				notes.setSchedule_note_time(json.getString("scheduled_time"));
				notes.setTrack_id(json.getString("activity_track_id"));
				notes.setClient_auto_id(json.getString("client_auto_id"));
				notes.setNote_status(json.getString("status"));
				notes.setNote_activity_id(json.getString("activity_unique_id"));
				notes.setSink_flag(json.getString("sink_flag"));
				notes.setUser_id(json.getString("user_id"));
				// This key is the only one that distinguishes this mapping from
				// parseNotesAssignBean.
				notes.setUpdated_flag(json.getString("updated_flag"));
				list_notes.add(notes);

			}
		}
		catch (Exception e) 
		{
		}
		return list_notes;
		
	}

	/**
	 * Seven keys are required per notice, and they are copied as strings without conversion.
	 */
	public ArrayList<Notice> parseNotice(String response_notice) 
	{
		
		ArrayList<Notice> list_notices= new ArrayList<Notice>();
		try 
		{	
			JSONObject jsonobject = new JSONObject(response_notice);
			String str = jsonobject.getString("response");
			JSONArray jsonarray = new JSONArray(str);

			for (int i = 0; i < jsonarray.length(); i++) {

				JSONObject json = jsonarray.getJSONObject(i);
				Notice notice = new Notice();
				// Notice uses camel-case setters, but the response keys are underscore-separated
				// and must match exactly.
				notice.setNoticeId(json.getString("notice_id"));
				notice.setNoticeTitle(json.getString("notice_title"));
				notice.setNoticeDetails(json.getString("notice_details"));
				notice.setNoticeDate(json.getString("notice_date"));
				notice.setNoticeTime(json.getString("notice_time"));
				notice.setUser_id(json.getString("user_id"));			
				notice.setAdminId(json.getString("admin_id"));
				list_notices.add(notice);
			}
		}
		catch (Exception e) 
		{

		}
		return list_notices;
		
	}

	/**
	 * Reuses User for profile images, filling only the user id and the profile_image value. The
	 * other User fields stay unset.
	 */
	public ArrayList<User> parseProfileImage(String response_profile_image) 
	{
		ArrayList<User> list_profile_image= new ArrayList<User>();
		try 
		{	
			JSONObject jsonobject = new JSONObject(response_profile_image);

			String str = jsonobject.getString("response");
			JSONArray jsonarray = new JSONArray(str);

			for (int i = 0; i < jsonarray.length(); i++) 
			{
				JSONObject json = jsonarray.getJSONObject(i);
				User user_details=new User();

				user_details.setUser_id(json.getString("user_id"));
				user_details.setUser_Image(json.getString("profile_image"));
				list_profile_image.add(user_details);
			}
		}
		catch (Exception e) 
		{
		}
		return list_profile_image;
		
	}

	/**
	 * Builds one total per element from fourteen response keys plus a fixed sink flag.
	 */
	public ArrayList<CheckListTotalBean> parseTotalChecklist(String response_total_checklist) 
	{

	ArrayList<CheckListTotalBean> list_total_checklist= new ArrayList<CheckListTotalBean>();
	try 
	{	
		JSONObject jsonobject = new JSONObject(response_total_checklist);
		String str = jsonobject.getString("response");
		JSONArray jsonarray = new JSONArray(str);
		for (int i = 0; i < jsonarray.length(); i++) 
		{
			JSONObject json = jsonarray.getJSONObject(i);
			CheckListTotalBean totalBean=new CheckListTotalBean();

			totalBean.setClient_id(json.getString("client_id"));
			totalBean.setDate(json.getString("check_list_date"));
			totalBean.setTime(json.getString("check_list_time"));
			totalBean.setTotal_scheduled_time(json.getString("scheduled_time"));
			totalBean.setTotal_scheduled_date(json.getString("scheduled_date"));
			// The sink flag is always set to "1" for every parsed total rather than taken from the
			// response.
			totalBean.setTotal_sink_flag("1");
			totalBean.setAvg_daily_business(json.getString("avg_daily_business"));
			// total_score and total_weight go through getInt, so numbers and numeric strings are
			// both accepted. A value like "abc" throws and stops parsing at this element.
			totalBean.setTotal_score(json.getInt("total_score"));
			totalBean.setTotal_weight(json.getInt("total_weight"));
			totalBean.setAudit_status(json.getString("audit_status"));
			// The response's track_list_id becomes the bean's unique list id.
			totalBean.setUniqueList_id(json.getString("track_list_id"));
			totalBean.setRemark(json.getString("remark"));
			totalBean.setUser_id(json.getString("user_id"));
			totalBean.setSchedule_username(json.getString("schedule_username"));
			totalBean.setTotal_feedback(json.getString("feedback"));
			list_total_checklist.add(totalBean);
		}
	}
	catch (Exception e) 
	{
	}return list_total_checklist;
	
	}

	/**
	 * Builds one tracked checklist answer per element, tying a checklist item to a list and a
	 * client.
	 */
	public ArrayList<CheckListTrackBean> parseTrackChecklist(String response_track_checklist) 
	{
		
		ArrayList<CheckListTrackBean> list_track_checklist= new ArrayList<CheckListTrackBean>();
		try 
		{	
			JSONObject jsonobject = new JSONObject(response_track_checklist);
			String str = jsonobject.getString("response");
			JSONArray jsonarray = new JSONArray(str);
			for (int i = 0; i < jsonarray.length(); i++) 
			{
				JSONObject json = jsonarray.getJSONObject(i);
				CheckListTrackBean trackBean=new CheckListTrackBean();

				trackBean.setItem_id(json.getString("check_list_id"));
				// The key is track_unique_list_id here, while parseTotalChecklist reads
				// track_list_id for the same setter name.
				trackBean.setUniqueList_id(json.getString("track_unique_list_id"));
				// The response's client_auto_id is stored through the client id setter.
				trackBean.setClient_id(json.getString("client_auto_id"));
				// track_weight is read as a string and converted with Integer.parseInt, so it must
				// be plain integer text. "5" gives 5, while "5.0" or "" throws
				// NumberFormatException, which is caught and stops parsing at this element.
				trackBean.setTrack_weight(Integer.parseInt(json.getString("track_weight")));
				// The answer from track_ans is stored as the track status string without
				// interpretation.
				trackBean.setTrack_status(json.getString("track_ans"));
				list_track_checklist.add(trackBean);

			}
		}
		catch (Exception e) 
		{
		}
		// Holds every element parsed before the first failure, or all of them when none fails.
		return list_track_checklist;
		
	}

}
