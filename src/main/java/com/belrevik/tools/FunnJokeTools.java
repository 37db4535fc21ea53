/*
 * Fetches pages of text jokes and picture jokes, caching each page per day in the Sugar ORM
 * database. Both public methods first query stored beans by today's date, formatted yyyy-MM-dd,
 * and the page number, and return a non-empty result without any network call. Otherwise they
 * build a query URL, fetch it with request, parse result.showapi_res_body.contentlist into beans
 * stamped with the date and paging totals, save them in one transaction and return them. Empty
 * responses are not saved, so the same page is requested again on the next call.
 */
package com.belrevik.tools;

import android.util.Log;

import com.db.bean.PictureJokeBean;
import com.db.bean.TextJokeBean;
import com.orm.SugarRecord;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FunnJokeTools {
    /**
     * The joke server. The system property "joke.server" (for example http://127.0.0.1:8080)
     * points the requests at another server; it is read on every request.
     */
    private static final String SERVER = "https://way.jd.com";
    /**
     * Endpoint paths: DOMAIN is used by ReqTextJoke and DOMAIN_PICTURE by ReqPictureJoke.
     */
    private static final String DOMAIN = "/showapi/wbxh";
    private static final String DOMAIN_PICTURE = "/showapi/dtgxt";
    /**
     * Sent as showapi_sign by ReqTextJoke only; the two appkeys are alternated between requests.
     */
    private static final String SHOWAPI = "YOUR_SHOWAPI_SIGN";
    private static final String APPKEY1 = "YOUR_APPKEY_1";
    private static final String APPKEY2 = "YOUR_APPKEY_2";


    public static List<PictureJokeBean> ReqPictureJoke(int page) {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // find takes its query arguments as strings, hence page + "".
        List<PictureJokeBean> jokeBeans = queryPictureJokeFormDB(date, page + "");
        if (jokeBeans != null && jokeBeans.size() > 0) {
            return jokeBeans;
        }
        StringBuffer params = new StringBuffer();
        // Picture requests send page, maxResult=20 and appkey, without the time or showapi_sign
        // that text requests add.
        params.append("?").append("page=").append(page).append("&").append("maxResult=")
                .append(20).append("&");
        // The key is picked by the parity of the current millisecond: even uses APPKEY2 and odd
        // uses APPKEY1, so requests spread over both keys.
        String APPKEY = System.currentTimeMillis() % 2 == 0 ? APPKEY2 : APPKEY1;

        // The "joke.server" property replaces only the scheme and host, while the path and query
        // stay the same; page 2 gives /showapi/dtgxt?page=2&maxResult=20&appkey= followed by the
        // chosen key.
        String url = System.getProperty("joke.server", SERVER) + DOMAIN_PICTURE + params.append("appkey=")
                .append(APPKEY).toString();
        String json = request(url);
        List<PictureJokeBean> inserBeans = new ArrayList<PictureJokeBean>();
        try {
            // If the request failed, json is "" and parsing throws, as it does for a body without
            // contentlist. It is caught, so an empty list is returned and nothing is saved.
            JSONObject jsonObject = new JSONObject(json).optJSONObject("result");
            if (jsonObject != null) {
                jsonObject = jsonObject.optJSONObject("showapi_res_body");
                if (jsonObject != null) {
                    int allPages = jsonObject.optInt("allPages");
                    int allNum = jsonObject.optInt("allNum");
                    int currentPage = jsonObject.optInt("currentPage");
                    JSONArray contentlist = jsonObject.getJSONArray("contentlist");
                    // Each non-null item becomes one bean, built with today's date and this
                    // response's allPages, allNum and currentPage.
                    for (int i = 0; i < contentlist.length(); i++) {
                        JSONObject item = contentlist.getJSONObject(i);
                        if (item != null) {
                            PictureJokeBean bean = new PictureJokeBean(item, date, allPages, allNum, currentPage);
                            inserBeans.add(bean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // saveInTx writes the whole page in one transaction; it is skipped when nothing was
        // parsed, so a failed fetch is retried on the next call.
        if (inserBeans.size() > 0) {
            SugarRecord.saveInTx(inserBeans);
        }
        return inserBeans;
    }

    /**
     * 根据页码请求数据库数据
     *
     * @param page 分页页码
     */
    public static List<TextJokeBean> ReqTextJoke(int page) {
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Same cache check as ReqPictureJoke: any stored text jokes for today and this page end
        // the call.
        List<TextJokeBean> jokeBeans = queryTextJokeFormDB(date, page + "");
        if (jokeBeans != null && jokeBeans.size() > 0) {
            return jokeBeans;
        }
        StringBuffer params = new StringBuffer();
        // Text requests add time set to today's date and showapi_sign to the page and maxResult=20
        // parameters.
        params.append("?").append("time=").append(date).append("&").append("page=").append(page)
                .append("&").append("maxResult=").append(20).append("&")
                .append("showapi_sign=").append(SHOWAPI).append("&");
        String APPKEY = System.currentTimeMillis() % 2 == 0 ? APPKEY2 : APPKEY1;

        String url = System.getProperty("joke.server", SERVER) + DOMAIN + params.append("appkey=")
                .append(APPKEY).toString();
        String json = request(url);
        List<TextJokeBean> inserBeans = new ArrayList<TextJokeBean>();
        try {
            // Parsed exactly as in ReqPictureJoke; an empty or malformed body ends in the catch
            // and an empty returned list.
            JSONObject jsonObject = new JSONObject(json).optJSONObject("result");
            if (jsonObject != null) {
                jsonObject = jsonObject.optJSONObject("showapi_res_body");
                if (jsonObject != null) {
                    int allPages = jsonObject.optInt("allPages");
                    int allNum = jsonObject.optInt("allNum");
                    int currentPage = jsonObject.optInt("currentPage");
                    JSONArray contentlist = jsonObject.getJSONArray("contentlist");
                    for (int i = 0; i < contentlist.length(); i++) {
                        JSONObject item = contentlist.getJSONObject(i);
                        if (item != null) {
                            TextJokeBean bean = new TextJokeBean(item, date, allPages, allNum, currentPage);
                            inserBeans.add(bean);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (inserBeans.size() > 0) {
            SugarRecord.saveInTx(inserBeans);
        }
        return inserBeans;
    }

    /**
     * 请求数据库
     *
     * @param datetime 日期
     * @param page     分页页码
     */
    private static List<TextJokeBean> queryTextJokeFormDB(String datetime, String page) {
        return TextJokeBean.find(TextJokeBean.class
                , "date = ? and page = ?", datetime, page);
    }

    /**
     * 请求数据库
     *
     * @param datetime 日期
     * @param page     分页页码
     */
    private static List<PictureJokeBean> queryPictureJokeFormDB(String datetime, String page) {
        return PictureJokeBean.find(PictureJokeBean.class
                , "date = ? and page = ?", datetime, page);
    }

    /**
     * Performs a GET with 3 second connect and read timeouts and returns the body decoded as
     * UTF-8, with lines joined without separators; any IOException, including timeouts and HTTP
     * error statuses, yields an empty string.
     */
    private static String request(String url) {
        HttpURLConnection conn = null;
        String result = "";
        try {
            // 只记录地址部分，不把签名和 appkey 写进日志
            Log.e("WelcomeActivity", "strURL=" + url.split("\\?")[0]);
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(3000);
            conn.setRequestMethod("GET");
            conn.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
            String str;
            while ((str = reader.readLine()) != null) {
                result += str;
            }
            // The whole response body is logged at error level.
            Log.e("FunnJokeTools", result);
            reader.close();
            conn.disconnect();
        } catch (IOException e) {
            result = "";
            Log.e(" DataManager", e.getMessage());
        } finally {
            // disconnect also runs here after the call inside the try, so the connection is
            // released on failure too.
            if (conn != null) {
                conn.disconnect();
            }
        }
        return result;
    }
}
