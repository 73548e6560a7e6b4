/*
 * Static HTTP helpers: a text GET, a JSON POST with a session cookie and a second attempt, and two
 * multipart uploaders built on HttpURLConnection. The GET and the POST share one Apache
 * HttpClient, created lazily with a thread-safe pooled connection manager, so concurrent callers
 * can reuse connections. Errors are not thrown to the caller: getContent returns null and the
 * other methods return an empty string.
 */
package com.evlalin.golf.app;

import android.net.TrafficStats;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class Connect {

    /**
     * Shared client, built once by getHttpClient and then reused by the GET and the JSON POST.
     */
    private static HttpClient httpClient;

    /**
     * synchronized so that two threads making the first call at the same time still build only one
     * client.
     */
    private static synchronized HttpClient getHttpClient() {
        if (null == httpClient) {
            // This first client only supplies default parameters and a scheme registry for the
            // pooled client that replaces it.
            DefaultHttpClient client = new DefaultHttpClient();
            HttpParams params = client.getParams();
            client = new DefaultHttpClient(new ThreadSafeClientConnManager(params,
                    client.getConnectionManager().getSchemeRegistry()), params);
            // params is the same object handed to the pooled client, so these settings apply to it
            // even though they are made after it is built.
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            // The connect and socket timeouts both read CONNECTION_TIMEOUT (20000 ms, i.e. 20 s)
            // only here, so changing the field after the first request does not affect the
            // existing client.
            HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT);
            HttpConnectionParams.setTcpNoDelay(params, true);
            HttpConnectionParams.setSoTimeout(params, CONNECTION_TIMEOUT);
            // Turning stale checking off skips a check of each pooled connection before every
            // request.
            HttpConnectionParams.setStaleCheckingEnabled(params, false);
            httpClient = client;
        }

        return httpClient;
    }

    // 设置连接超时时间,尽量使用int的最大值
    public static int CONNECTION_TIMEOUT = 20000;

    /**
     * http get connection
     *
     * @param url
     * @return content of the message returned by webservice
     */
    public static String getContent(String url) {
        // Reads the body as UTF-8 text line by line, adding "\n" after each line. A body "a\r\nb"
        // becomes "a\nb\n", a missing entity gives "", and any exception gives null.
        try {
            // 完成 HttpGet 请求
            StringBuilder cont = new StringBuilder();
            HttpGet httpget = new HttpGet(url);
            HttpResponse resp = getHttpClient().execute(httpget);
            // 获取返回结果中的实体
            HttpEntity httpEntity = resp.getEntity();
            if (null != httpEntity) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(
                        httpEntity.getContent(), "UTF-8"), 1024);
                String line = null;
                while ((line = reader.readLine()) != null) {
                    cont.append(line + "\n");
                }
                reader.close();
            }

            return cont.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String getFromCipherConnectionSession(String url, String content,
                                                        String sessoinId) {

        HttpPost request = new HttpPost(url);
        HttpParams params = request.getParams();
        // With expect-continue off, the body is sent straight after the headers instead of waiting
        // for a 100 Continue response.
        params.setBooleanParameter(CoreProtocolPNames.USE_EXPECT_CONTINUE, false);

        // The same session id goes into both cookie names; a null id sends the request with no
        // cookie.
        if (!(null == sessoinId)) {
            request.addHeader("Cookie", "J_SESSIONID=" + sessoinId + ";" + "JSESSIONID="
                    + sessoinId);
        }

        StringEntity se = null;
        try {
            se = new StringEntity(content, HTTP.UTF_8);
        } catch (Exception e) {
            // httpcore 4.4 throws the unchecked UnsupportedCharsetException here
            e.printStackTrace();
        }

        // Marks the body as JSON in UTF-8.
        se.setContentType("application/json");
        se.setContentEncoding("UTF-8");
        request.setEntity(se);

        HttpClient hc = getHttpClient();
        // At most two attempts are made. A response with no entity counts as one failure and waits
        // 500 ms before retrying; an exception counts as one failure and retries at once.
        int error_count = 0;
        // 网络请求经常失败，所有要多次尝试
        while (error_count <= 1) {
            try {
                // Tags this thread's socket traffic with 1 so TrafficStats can attribute it.
                TrafficStats.setThreadStatsTag(1);
                HttpResponse resp = hc.execute(request);
                HttpEntity httpEntity = resp.getEntity();
                if (!(null == httpEntity)) {
                    // The body is returned whatever the status code is, so an error page comes
                    // back as if it were a normal result.
                    return EntityUtils.toString(httpEntity);
                }
                error_count++;
                Thread.sleep(500);
                continue;
            } catch (HttpHostConnectException e) {
                e.printStackTrace();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            error_count++;

        }

        // Reached only after both attempts fail.
        return "";
    }

    /**
     * Sends a multipart POST with one text part named userName, which carries jsonParam, and one
     * file part with the file at FilePath. It returns the response body on status 200 and "" on
     * any other status or error.
     */
    public static String getFromCipherConnection(String urlServerAddress, String jsonParam,
                                                 String FilePath) {
        String httpUrl = urlServerAddress;
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data";

        try {
            File[] files = {new File(FilePath)};

            // A random boundary makes it unlikely that the delimiter also appears inside the JSON
            // or the file bytes.
            String BOUNDARY = UUID.randomUUID().toString();

            URL url = new URL(httpUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only a read timeout of 5 s is set here.
            conn.setReadTimeout(5 * 1000);
            conn.setDoInput(true);// 允许输入流
            conn.setDoOutput(true);// 允许输出流
            conn.setUseCaches(false);// 不允许使用缓存
            conn.setRequestMethod("POST");// 请求方式
            conn.setRequestProperty("connection", "keep-alive");
            conn.setRequestProperty("Charsert", "UTF-8");
            conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
            int i = 1;
            String key = "Content-Disposition: form-data; name=\"userName\"" + "\r\n";
            DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
            StringBuilder sb = new StringBuilder();
            sb.append(PREFIX);
            sb.append(BOUNDARY);
            sb.append(LINE_END);
            sb.append(key);
            sb.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
            sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
            sb.append(LINE_END);
            sb.append(jsonParam);
            sb.append(LINE_END);

            // getBytes with no argument uses the platform default charset, which is UTF-8 on
            // Android.
            outStream.write(sb.toString().getBytes());
            for (i = 0; i < files.length; i++) {
                File file = files[i];
                StringBuilder sb1 = new StringBuilder();
                sb1.append(PREFIX);
                sb1.append(BOUNDARY);
                sb1.append(LINE_END);
                // name与filename都使用文件名（含后缀名）
                sb1.append("Content-Disposition: form-data; name=\""+file.getName()+"\"; filename=\""
                        + file.getName() + "\"" + LINE_END);
                sb1.append(
                        "Content-Type: application/octet-stream; charset=" + "UTF-8" + LINE_END);
                sb1.append(LINE_END);
                outStream.write(sb1.toString().getBytes());
                InputStream is = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = is.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
                is.close();
                // The CRLF closes the file part so the next delimiter starts on its own line.
                outStream.write(LINE_END.getBytes());
            }

            // The closing delimiter is the boundary with "--" on both sides, which marks the end
            // of the multipart body.
            byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
            outStream.write(end_data);
            outStream.flush();
            outStream.close();
            StringBuilder cont = new StringBuilder();
            // Reading the status waits for the server's reply; only 200 reads a body, and every
            // other code falls through to "".
            int res = conn.getResponseCode();
            if (res == 200) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn
                        .getInputStream()));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined with no separator, so line breaks in the response are
                    // dropped.
                    cont.append(line);
                }
                reader.close();
                conn.disconnect();
                return cont.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Sends each non-null entry of params as a text field and each non-null entry of files (field
     * name mapped to path) as a file part. It returns the response text, or "" if anything fails,
     * and always disconnects in the finally block.
     */
    public static String getFromSumbitCarInfo(String uploadUrl, Map<String, String> params,
                                              Map<String, String> files) {
        String response = "";
        String end = "\r\n";
        String twoHyphens = "--";
        // A fixed boundary, so no field value or file content may contain it.
        String boundary = "---------------------------123821742118716";
        HttpURLConnection con = null;
        try {
            URL url = new URL(uploadUrl);
            con = (HttpURLConnection) url.openConnection();
            // Waits up to 50 s to connect and 30 s for each read.
            con.setConnectTimeout(50000);
            con.setReadTimeout(30000);
            con.setDoOutput(true);
            con.setDoInput(true);
            con.setUseCaches(false);
            con.setRequestMethod("POST");
            con.setRequestProperty("Connection", "Keep-Alive");
            con.setRequestProperty("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; zh-CN; rv:1.9.2.6)");
            con.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            DataOutputStream ds = new DataOutputStream(con.getOutputStream());
            if (params != null) {
                StringBuffer buff = new StringBuffer();
                for (Map.Entry<String, String> entrys : params.entrySet()) {
                    String key = entrys.getKey();
                    String value = entrys.getValue();
                    // Entries with null values are skipped, and the same holds for the files map.
                    if (value != null) {
                        // Every part starts with CRLF, then "--" and the boundary, so each
                        // delimiter sits on its own line, the first one included.
                        buff.append(end);
                        buff.append(twoHyphens);
                        buff.append(boundary);
                        buff.append(end);
                        buff.append("Content-Disposition: form-data; name=\"" + key + "\"" + end);
                        buff.append(end);
                        buff.append(value);
                    }
                }
                ds.write(buff.toString().getBytes());
            }

            // 当文件不为空，把文件包装并且上传
            if (files != null) {
                for (Map.Entry<String, String> entrys : files.entrySet()) {
                    String key = entrys.getKey();
                    String value = entrys.getValue();
                    if (value != null) {
                        File file = new File(value);
                        String filname = file.getName();
                        String contentType = "";
                        // The type comes from a case-sensitive suffix check: "a.png" gives
                        // image/png, "b.jpg" gives image/jpg, and "c.jpeg" or "d.PNG" fall back to
                        // application/octet-stream.
                        if (filname.endsWith(".png")) {
                            contentType = "image/png";
                        }
                        if (filname.endsWith(".jpg")) {
                            contentType = "image/jpg";
                        }
                        if (contentType.equals("")) {
                            contentType = "application/octet-stream";
                        }
                        StringBuffer filSb = new StringBuffer();
                        filSb.append(end);
                        filSb.append(twoHyphens);
                        filSb.append(boundary);
                        filSb.append(end);
                        filSb.append("Content-Disposition: form-data; name=\"" + key
                                + "\"; filename=\"" + filname + "\"" + end);
                        filSb.append("Content-Type:" + contentType + end);
                        filSb.append(end);
                        ds.write(filSb.toString().getBytes());
                        DataInputStream dis = new DataInputStream(new FileInputStream(file));
                        byte[] buffer = new byte[1024];
                        int length = 0;
                        while ((length = dis.read(buffer)) != -1) {
                            ds.write(buffer, 0, length);
                        }
                        dis.close();
                    }
                }
            }

            // A leading CRLF ends the last part, and the boundary with trailing "--" closes the
            // body.
            byte[] end_data = (end + "--" + boundary + "--" + end).getBytes();// 定义最后数据分隔线
            ds.write(end_data);
            ds.flush();
            ds.close();
            // 获取响应的流
            StringBuffer param = new StringBuffer();
            String inputline = "";
            // HttpURLConnection throws from getInputStream for error statuses such as 404 or 500;
            // the catch below then leaves response as "".
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(con.getInputStream()));
            while ((inputline = reader.readLine()) != null) {
                param.append(inputline);
                param.append("\n");
            }
            response = param.toString();
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
        // Holds the body with each line followed by "\n", or "" if any step failed.
        return response;
    }

}
