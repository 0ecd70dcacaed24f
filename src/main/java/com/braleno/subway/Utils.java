/*
 * Static helpers used across the app. getShops builds a place-search URL, fetches it with Apache
 * HttpClient and hands the body to parseJson. parseJson turns the results into Shop objects that
 * carry their distance to the search point, and both methods return null when the request, the
 * body or the status check fails. clearStringBuffer empties a buffer in place, and getOptions
 * builds the settings for the Baidu location client.
 */
package com.braleno.subway;

import com.baidu.location.LocationClientOption;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	// 清空stringbuffer
	public static StringBuffer clearStringBuffer(StringBuffer sb) {
		// Deletes in place and returns the same instance, so callers keep their reference; an
		// empty buffer is left as it is.
		int len = sb.length();
		sb.delete(0, len);
		return sb;
	}

	// 解析返回的JSON数据
	public static Shop[] parseJson(String result, double lat, double lng) {
		JSONObject obj = null;
		JSONArray jsonArray = null;
		String status = null;
		try {
			obj = new JSONObject(result);
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("将字符串转化为jsonObject对象时出错");
			return null;
		}
		try {
			status = obj.getString("status");
		} catch (JSONException e1) {
			e1.printStackTrace();
			System.out.println("检查返回的数据中status字段时出错");
		}
		Shop[] shops = null;
		// A missing status leaves status null and also returns here, so only a literal OK reaches
		// the results.
		if (!"OK".equals(status)) {
			return shops;
		}
		try {
			jsonArray = obj.getJSONArray("results");
		} catch (JSONException e) {
			e.printStackTrace();
			System.out.println("从JSONObject对象中获取JSONArray对象时出错");
		}
		// One slot per result: three results give a Shop[3].
		shops = new Shop[jsonArray.length()];
		for (int i = 0; i < jsonArray.length(); i++) {
			Shop shop = new Shop();
			JSONObject tmpObj = null;
			try {
				tmpObj = jsonArray.getJSONObject(i);
			} catch (JSONException e) {
				e.printStackTrace();
				System.out
						.println("获取array中第" + (i + 1) + "个位置的JSONObject对象时出错");
			}
			// Fields set before a failing key are kept. A result without telephone still has its
			// name, position, address and distance, and its telephone is set to the unknown text.
			try {
				shop.setName(tmpObj.getString("name"));
				shop.setLatitude(tmpObj.getJSONObject("location").getDouble(
						"lat"));
				shop.setLongitude(tmpObj.getJSONObject("location").getDouble(
						"lng"));
				shop.setAddr(tmpObj.getString("address"));
				// Distance.GetDistance takes longitude before latitude for each point, the
				// result's point first and then the search point.
				shop.setDistance(Distance.GetDistance(tmpObj.getJSONObject(
						"location").getDouble("lng"), tmpObj.getJSONObject(
						"location").getDouble("lat"), lng, lat));
				System.out.println(Distance.GetDistance(tmpObj.getJSONObject(
						"location").getDouble("lng"), tmpObj.getJSONObject(
						"location").getDouble("lat"), lng, lat));
				shop.setTel(tmpObj.getString("telephone"));
				shops[i] = shop;
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("从obj获取数据并保存到shop对象中时出错");
				shop.setTel("未知");
				shops[i] = shop;
			}
		}
		return shops;
	}

	// 从地点搜索接口获取周边商店
	public static Shop[] getShops(String query, int radius, double locLat,
			double locLng) {

		HttpResponse response = null;
		String result = null;
		Shop[] shops = null;
		// String.valueOf turns a null query into the text null instead of failing. The query is
		// then percent-encoded as UTF-8 so non-ASCII text fits in the URL.
		String encodedQuery = String.valueOf(query);
		try {
			encodedQuery = URLEncoder.encode(encodedQuery, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// location is "lat,lng", and output=json gives the layout that parseJson expects. The
		// system property place.search.url points the search at another server.
		String url = System.getProperty("place.search.url", "http://api.map.baidu.com/place/search") + "?&query=" + encodedQuery
				+ "&location=" + locLat + "," + locLng + "&radius=" + radius
				+ "&output=json&key=YOUR_BAIDU_API_KEY";
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		try {
			// A failed request returns null before any body is read.
			response = httpClient.execute(request);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			return shops;
		} catch (IOException e) {
			e.printStackTrace();
			return shops;
		}
		try {
			result = EntityUtils.toString(response.getEntity());
		} catch (ParseException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Closes this search's connection. A body that could not be read gives no shops.
		httpClient.getConnectionManager().shutdown();
		if (result == null) {
			return shops;
		}
		shops = parseJson(result, locLat, locLng);
		return shops;
	}

	// 测试方法
	public void test() {
		// Prints every field of each shop found for the query within radius 1000 around the given
		// point.
		Shop[] shops = getShops("银行", 1000, 39.915, 116.404);
		for (int i = 0; i < shops.length; i++) {
			System.out.println(shops[i].getAddr());
			System.out.println(shops[i].getDistance());
			System.out.println(shops[i].getLatitude());
			System.out.println(shops[i].getLongitude());
			System.out.println(shops[i].getName());
			System.out.println(shops[i].getTel());
		}
	}
	/**
	 * Sets GPS on, detailed addresses, gcj02 coordinates, a new fix every 5000 ms, no cached
	 * results, and up to 5 points of interest with extra info within a point-of-interest distance
	 * of 1000.
	 */
	public static LocationClientOption getOptions(){
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);//打开GPS
		option.setAddrType("detail");
		option.setCoorType("gcj02");		
		option.setScanSpan(5000);//定位频率
		option.setPriority(1);
		option.disableCache(true);
		option.setPoiNumber(5);
		option.setPoiDistance(1000);
		option.setPoiExtraInfo(true);
		return option;
	}
}
