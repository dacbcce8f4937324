package com.cyravel.xtapplication.ui.utils.okhttputils;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;

import org.json.JSONObject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OSS temporary credentials from the app server: GET the config URL and read
 * data.accessKeyId / accessKeySecret / securityToken / expiration (ISO 8601, GMT).
 * The OSS client caches the token until it expires.
 */
public class OSSAuthCredentialsProvider extends OSSFederationCredentialProvider {

    private final String authServerUrl;

    public OSSAuthCredentialsProvider(String authServerUrl) {
        this.authServerUrl = authServerUrl;
    }

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        Request request = new Request.Builder().url(authServerUrl).get().build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject data = new JSONObject(response.body().string()).getJSONObject("data");
            return new OSSFederationToken(data.getString("accessKeyId"), data.getString("accessKeySecret"),
                    data.getString("securityToken"), data.getString("expiration"));
        } catch (Exception e) {
            throw new ClientException("获取OSS临时凭证失败", e);
        }
    }
}
