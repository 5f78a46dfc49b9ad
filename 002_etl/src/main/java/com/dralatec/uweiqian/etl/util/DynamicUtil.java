/*
 * Builds filter maps for queries on user tables. Each method returns a new map whose "@query"
 * entry is " id" and whose "@table" entry names the table. It also adds one entry per filter
 * argument that is non-null, and for strings also non-empty. Filter keys hold a column name,
 * sometimes joined by "&" to a comparison operator, and values hold the compared value, quoted or
 * raw. The maps share no state.
 */
package com.dralatec.uweiqian.etl.util;

import java.util.Map;

import org.apache.commons.collections.map.HashedMap;

public class DynamicUtil {

	public static Map<String, Object> getUserList(){
		
		Map<String, Object> params = new HashedMap();
		params.put("@query", " id");
		params.put("@table", " user ");
		
		return params;
	}
	
	/**
	 * Time bounds are wrapped in single quotes, so startTime 100 gives the value " '100' " under
	 * the ">=" key, and an omitted argument adds no entry.
	 */
	public static Map<String, Object> getUserFlowListByUserNum(String userNum,String payType,Long startTime,Long endTime){
		
		Map<String, Object> params = new HashedMap();
		if(startTime!=null && !"".equals(startTime+"")){
			params.put(" trading_time &>=", new StringBuilder(" '").append(startTime).append("' ").toString());
		}
		if(endTime!=null && !"".equals(endTime+"")){
			params.put(" trading_time& <= ", new StringBuilder("'").append(endTime).append("'").toString());
		}
		if(userNum!=null && !"".equals(userNum+"")){
			params.put(" sub_user_num", userNum);
		}
		// When set, payType becomes a prefix match with a trailing %, so "a'b" gives 'a''b%'.
		if(payType!=null && !"".equals(payType+"")){
			// the value is written into a quoted SQL literal, so quotes are doubled
			params.put(" transaction_type & like ", new StringBuilder("'").append(payType.replace("'", "''")).append("%'").toString());
		}
		params.put("@query", " id");
		params.put("@table", " user_flow ");
		
		return params;
	}
	
	public static Map<String, Object> getUserDayCountListByUserNum(String userNum,String payType,Long startTime,Long endTime){
		
		Map<String, Object> params = new HashedMap();
		if(startTime!=null && !"".equals(startTime+"")){
			params.put(" day_time &>=", new StringBuilder(" '").append(startTime).append("' ").toString());
		}
		if(endTime!=null && !"".equals(endTime+"")){
			params.put(" day_time& <= ", new StringBuilder("'").append(endTime).append("'").toString());
		}
		if(payType!=null && !"".equals(payType+"")){
			// Unlike the flow query, the pay type here is stored raw and its key carries no
			// operator.
			params.put(" transaction_type ", payType);
		}
		if(userNum!=null && !"".equals(userNum+"")){
			params.put(" sub_user_num", userNum);
		}
		params.put("@query", " id");
		params.put("@table", " user_day_count ");
		
		return params;
	}
	
	/**
	 * Matches one exact day: date is stored as an unquoted Long and its key carries no operator.
	 */
	public static Map<String, Object> getUserDayCountListByUserNum(String userNum,Long date){
		
		Map<String, Object> params = new HashedMap();
		if(userNum!=null && !"".equals(userNum+"")){
			params.put(" sub_user_num", userNum);
		}
		if(date!=null && !"".equals(date+"")){
			params.put(" day_time ", date);
		}
		params.put("@query", " id");
		params.put("@table", " user_day_count ");
		
		return params;
	}
	
	public static Map<String, Object> getUserMonthCountListByUserNum(String userNum,Long date){
		
		Map<String, Object> params = new HashedMap();
		if(userNum!=null && !"".equals(userNum+"")){
			params.put(" sub_user_num", userNum);
		}
		if(date!=null && !"".equals(date+"")){
			params.put(" month_time ", date);
		}
		params.put("@query", " id");
		params.put("@table", " user_month_count ");
		
		return params;
	}
}
