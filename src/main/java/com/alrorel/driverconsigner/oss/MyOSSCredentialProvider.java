/*
 * Supplies OSS temporary credentials by calling getOssToken synchronously. Any exception, non-zero
 * code or missing data is turned into a ClientException, so the SDK sees a failure rather than a
 * null token.
 */
package com.alrorel.driverconsigner.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alrorel.driverconsigner.bean.OssToken;
import com.alrorel.driverconsigner.http.ApiFactory;
import com.alrorel.driverconsigner.http.response.HttpResponse;

/**
 * OSS STS 凭证：由 SDK 在工作线程调用，同步向服务器获取 getOssToken
 */
public class MyOSSCredentialProvider extends OSSFederationCredentialProvider {

    @Override
    public OSSFederationToken getFederationToken() throws ClientException {
        HttpResponse<OssToken> response;
        try {
            // blockingFirst blocks the calling thread until the single answer arrives, so this
            // must not run on the main thread.
            response = new ApiFactory().getApiService().getOssToken().blockingFirst();
        } catch (Exception e) {
            throw new ClientException("获取OSS凭证失败", e);
        }
        // Code 0 marks success. The server's message is added to the exception text.
        if (response.code != 0 || response.data == null) {
            throw new ClientException("获取OSS凭证失败：" + response.message);
        }
        OssToken token = response.data;
        // The four token fields are passed in the order the SDK constructor expects, with
        // Expiration passed as received.
        return new OSSFederationToken(token.AccessKeyId, token.AccessKeySecret, token.SecurityToken, token.Expiration);
    }
}
