/*
 * Performs the HTTP GETs the CMS code needs. fetchString reads a whole response body as text and
 * reports each failure as a RequestError CmsError. downloadFile streams a body straight into a
 * file and reports failures as IOException. Both open their connections through open, which can
 * redirect requests to another server named by a system property.
 */
package com.selverel.mfemakeupkit.cms;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpFetcher
{
    /**
     * When the system property nyx.server is set, the request goes to that server instead, with the
     * same path and query and the original host in the X-Nyx-Host header.
     */
    private static HttpURLConnection open(URL url) throws IOException
    {
        String server = System.getProperty("nyx.server");
        if (server == null)
            return (HttpURLConnection) url.openConnection();
        HttpURLConnection connection = (HttpURLConnection) new URL(server.replaceAll("/+$", "") + url.getFile()).openConnection();
        connection.setRequestProperty("X-Nyx-Host", url.getHost());
        return connection;
    }

    static String fetchString(URL url) throws Throwable
    {
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = open(url);
        } catch (IOException e) {
            throw CmsUtils.createError(CmsError.RequestError, e);
        }
        int responseCode = 0;
        try {
            // getResponseCode sends the request, so connection failures surface here as
            // RequestError.
            responseCode = urlConnection.getResponseCode();
        } catch (IOException e)
        {
            throw CmsUtils.createError(CmsError.RequestError, e);
        }
        if (responseCode == HttpURLConnection.HTTP_OK)
        {
            BufferedReader reader = null;
            try
            {
                InputStream in = urlConnection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // readLine drops line terminators and a newline is appended after every line,
                // including the last, so a body of a CRLF b becomes a, newline, b, newline. Bytes
                // are decoded with the platform default charset.
                while ((line = reader.readLine()) != null)
                {
                    sb.append(line);
                    sb.append('\n');
                }
                return sb.toString();
            }
            catch (IOException e)
            {
                throw CmsUtils.createError(CmsError.RequestError, e);
            }
            finally
            {
                // This finally block also runs after the return above, so the reader is closed and
                // the connection released on both success and read failure.
                org.apache.commons.io.IOUtils.closeQuietly(reader);
                urlConnection.disconnect();
            }
        }
        else
        {
            String errorMsg;
            try
            {
                // For non-200 responses, the error carries the status line's message; if reading
                // that fails, it falls back to a text with the code, for example invalid response
                // code: 404.
                errorMsg = urlConnection.getResponseMessage();
            }
            catch(IOException e)
            {
                errorMsg = "invalid response code: " + responseCode;
            }
            throw CmsUtils.createError(CmsError.RequestError, new Throwable(errorMsg));
        }
    }

    static void downloadFile(URL url, File dstFile) throws IOException
    {
        HttpURLConnection connection = open(url);
        int responseCode = connection.getResponseCode();
        // A non-200 response is rejected before the destination file is opened, so no file is
        // created.
        if (responseCode != HttpURLConnection.HTTP_OK) {
            throw new IOException("request response code is not 200, but " + responseCode + ".");
        }
        try (InputStream inputStream = connection.getInputStream();
             OutputStream fileOutputStream = org.apache.commons.io.FileUtils.openOutputStream(dstFile)) {
            org.apache.commons.io.IOUtils.copy(inputStream, fileOutputStream);
        }
    }
}
