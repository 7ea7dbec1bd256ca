/*
 * Uploads one or more local image files to an OSS bucket, optionally compressing them first, and
 * reports one success or failure for the whole batch through OssUploadMultipleCallback. Each
 * public upload method resets the per-instance batch state: mFiles, mFileTypeList, resultArr,
 * resultPath, bucketName and multipleCallback. The compress variants first route every file
 * through MyHandler, which calls getOssTokenAndUpload once every file has reported back.
 * getOssTokenAndUpload builds the client on a new thread and starts one asynchronous put per local
 * path. Each completion fills its slot and calls reportIfOver, which fires the callback once per
 * batch.
 */
package com.alrorel.driverconsigner.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alrorel.driverconsigner.oss.MyOSSCredentialProvider;
import com.alrorel.driverconsigner.utils.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

public class OssManager {

    private String TAG = "OssManager";
    private Context appContext;
    private String bucketName;
    private OSS oss;
    private OSSCredentialProvider credentialProvider;
    private ClientConfiguration conf;
    private List<String> mFiles;
    private List<String> mFileTypeList;
    private OssUploadMultipleCallback multipleCallback;
    /**
     * One status per file, indexed like mFiles and holding Upload_Loading, Upload_Success or
     * Upload_Failure; resultPath holds the object key, or the unchanged remote URL, at the same
     * index.
     */
    private int[] resultArr;
    private String[] resultPath;
    /**
     * Guarded by the instance lock in reportIfOver, so the callback fires once even when the
     * scanning thread and an upload callback both find the batch finished.
     */
    private boolean mReported;

    /**
     * Status codes stored in resultArr; the checks below only compare against them, so only their
     * being distinct matters.
     */
    private int Upload_Loading = 1;
    private int Upload_Success = 200;
    private int Upload_Failure = 400;

    /**
     * Only configuration is built here; the OSS client itself is created per batch in
     * getOssTokenAndUpload, after the bucket name is known.
     */
    public OssManager(Context appContext) {
        mFiles = new ArrayList<>();
        mFileTypeList = new ArrayList<>();
        this.appContext = appContext;
        initOss();
    }

    /**
     * Credentials and timeouts are shared by every client this instance later creates.
     */
    private void initOss() {
        credentialProvider = new MyOSSCredentialProvider();
        conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时，默认15秒
        conf.setSocketTimeout(15 * 1000); // socket超时，默认15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求书，默认5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数，默认2次
    }

    /**
     * 单张上传
     */
    public void uploadPic(String path, String uploadFileType,String msubBucketName, OssUploadMultipleCallback mMultipleCallback) {
        // One slot for one file; slot 0 is the only index upload2Oss will receive.
        resultArr = new int[1];
        resultPath = new String[1];
        this.bucketName = msubBucketName;
        multipleCallback = mMultipleCallback;
        // mFiles is cleared first, so one instance reused for a second call holds only this
        // call's paths.
        mFiles.clear();
        mFileTypeList.clear();
        mFiles.add(path);
        // With no type given, the path itself is stored so that mFileTypeList keeps one entry per
        // entry of mFiles.
        if (TextUtils.isEmpty(uploadFileType)) {
            mFileTypeList.add(path);
        } else {
            mFileTypeList.add(uploadFileType);
        }
        getOssTokenAndUpload();
    }

    /**
     * 多张上传
     */
    public void uploadPic(List<String> paths,List<String> filePaths,String msubBucketName, OssUploadMultipleCallback mMultipleCallback) {
        // Arrays are sized from paths, so slot i reports on paths.get(i); zero paths gives
        // zero-length arrays.
        resultArr = new int[paths.size()];
        resultPath = new String[paths.size()];
        this.bucketName = msubBucketName;
        multipleCallback = mMultipleCallback;
        mFiles.clear();
        mFileTypeList.clear();
        mFiles.addAll(paths);
        // When filePaths is null or shorter than paths, the paths are copied into the type list so
        // index i exists for each file.
        if (filePaths == null || filePaths.size() < paths.size()) {
            mFileTypeList = new ArrayList<>();
            mFileTypeList.addAll(paths);
        }
        getOssTokenAndUpload();
    }

    /**
     * 单张压缩图片上传
     */
    public void uploadPicCompress(String path, String uploadFileType,
                                          String msubBucketName, OssUploadMultipleCallback mMultipleCallback) {
        // Same preparation as the single-file uploadPic, but the upload starts only after
        // compression reports back through MyHandler.
        resultArr = new int[1];
        resultPath = new String[1];
        this.bucketName = msubBucketName;
        multipleCallback = mMultipleCallback;
        mFiles.clear();
        mFileTypeList.clear();
        mFiles.add(path);
        if (TextUtils.isEmpty(uploadFileType)) {
            mFileTypeList.add(path);
        } else {
            mFileTypeList.add(uploadFileType);
        }
        startCompress();
    }

    /**
     * 多张压缩图片上传
     */
    public void uploadPicCompress(List<String> paths, List<String> filePaths,
                                       String msubBucketName, OssUploadMultipleCallback mMultipleCallback) {
        resultArr = new int[paths.size()];
        resultPath = new String[paths.size()];
        this.bucketName = msubBucketName;
        multipleCallback = mMultipleCallback;
        mFiles.clear();
        mFileTypeList.clear();
        mFiles.addAll(paths);
        // The same length rule as the uncompressed list variant: if filePaths is null or shorter
        // than paths, the paths are used as types.
        if (filePaths == null || filePaths.size() < paths.size()) {
            mFileTypeList = new ArrayList<>();
            mFileTypeList.addAll(paths);
        } else {
            mFileTypeList.addAll(filePaths);
        }
        startCompress();
    }

    /**
     * Runs on a new thread, so the upload callbacks and reportIfOver can run on threads other than
     * the caller's.
     */
    private void getOssTokenAndUpload() {
        new Thread(() -> {
            // A system property can override the endpoint; otherwise the built-in default is used.
            String endpoint = System.getProperty("freight.oss.endpoint", "https://oss-cn-huhehaote.aliyuncs.com");
            // With an IP endpoint the SDK leaves the bucket out of the URL and sends this as the Host header.
            conf.setIpWithHeader(bucketName + "." + java.net.URI.create(endpoint).getAuthority());
            oss = new OSSClient(appContext,
                    endpoint, credentialProvider, conf);
            // Every slot is reset to Upload_Loading before any put starts, so an early callback
            // cannot find the batch already finished.
            mReported = false;
            Arrays.fill(resultArr, Upload_Loading);
            for (int i = 0; i < mFiles.size(); i++) {
                // The key is the date folder plus the sum of current millis and a random 0 to
                // 9999; for example, millis 1700000000000 and random 1234 give
                // "<folder>/1700000001234.jpg".
                final String objectKey = getCurrentFolderPath() + (System.currentTimeMillis() + new Random().nextInt(10000)) + ".jpg";  // 这里顺便增加了一个随机数
                String currPath = mFiles.get(i);
                // Remote URLs are not uploaded; their slot succeeds at once and keeps the URL as
                // its result.
                if (currPath.contains("http:")||currPath.contains("https:")){
                    resultArr[i] = Upload_Success;
                    resultPath[i] = currPath;
                }else{
                    upload2Oss(objectKey, mFiles.get(i), bucketName, i);
                }
            }
            // Needed when every path was a URL, or the list was empty, because then no upload
            // callback will call reportIfOver; an empty batch reports onSuccess with an empty
            // list.
            reportIfOver();
        }).start();
    }

    /**
     * A zero-length array counts as finished, since no slot is still loading.
     */
    private boolean isUploadOver() {
        for (int i = 0; i < resultArr.length; i++) {
            if (resultArr[i] == Upload_Loading) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false when any slot failed, so callers reach onSuccess only when
     * every slot succeeded.
     */
    private boolean isAllSuccess() {
        for (int i = 0; i < resultArr.length; i++) {
            if (resultArr[i] == Upload_Failure) {
                return false;
            }
        }
        return true;
    }

    /**
     * Synchronized with the slot writes in upload2Oss, so it reads a consistent resultArr; later
     * calls after the first report return at once.
     */
    private synchronized void reportIfOver() {
        if (mReported || !isUploadOver()) {
            return;
        }
        mReported = true;
        // Reaching here means no slot is loading, so a batch with no failures is entirely
        // successes.
        if (isAllSuccess()) {
            Log.e(TAG,"ossManager 回调给页面数据 ------> "+ Arrays.asList(resultPath));
            multipleCallback.onSuccess(Arrays.asList(resultPath));
        } else {
            multipleCallback.onFailure();
        }
    }

    /**
     * count is the slot index in resultArr and resultPath; the completion callbacks run on threads
     * owned by the SDK.
     */
    private void upload2Oss(final String objectKey, String uploadFilePath, String bucketName, final int count) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(bucketName, objectKey, uploadFilePath);
        // 异步上传时可以设置进度回调
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        oss.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                request.getObjectKey();
                request.getUploadFilePath();
                Log.e("PutObject", "UploadSuccess");
                Log.e("ETag", result.getETag());
                Log.e("RequestId", result.getRequestId());
                // The write happens under the same lock that reportIfOver takes, so the status and
                // path are visible together.
                synchronized (OssManager.this) {
                    resultArr[count] = Upload_Success;
                    // The reported result is the object key, not a full URL.
                    resultPath[count] = objectKey;
                }
                reportIfOver();
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                }
                synchronized (OssManager.this) {
                    // A failed slot leaves resultPath[count] null; onFailure receives no paths
                    // anyway.
                    resultArr[count] = Upload_Failure;
                }
                reportIfOver();
            }
        });
    }

    /**
     * 获取当前文件夹名，用于oss上传前的objectKey,结构为 : '20161222/'
     */
    private String getCurrentFolderPath() {
        // Builds "yyyyMMdd/" from the local calendar; for example, year Y, month 3, day 7 gives
        // "Y0307/".
        StringBuilder currentPath = new StringBuilder();
        //格式化当前时间
        Calendar instance = Calendar.getInstance();
        int year = instance.get(Calendar.YEAR);
        int month = instance.get(Calendar.MONTH);
        // Calendar.MONTH is zero-based, so January reads 0 and becomes 1 here.
        month += 1;
        int day = instance.get(Calendar.DAY_OF_MONTH);

        String curMonth;
        String currDay;
        // Single-digit months and days are zero-padded so the folder name keeps eight digits.
        if (month <= 9) {
            curMonth = "0" + month;
        } else {
            curMonth = "" + month;
        }
        if (day <= 9) {
            currDay = "0" + day;
        } else {
            currDay = "" + day;
        }

        return currentPath.append(year).append(curMonth).append(currDay).append("/").toString().trim();
    }

    /**
     * onSuccess receives results in slot order: an object key for each uploaded file and the URL
     * for each remote path.
     */
    public interface OssUploadMultipleCallback {
        void onSuccess(List<String> resultsByKey);

        void onFailure();
    }


    /*************************************** 压缩图片相关 *******************************************/
    private final int noCompress = 5;
    /**
     * Message codes for MyHandler; all three cases store a path and type pair in the same way.
     */
    private final int compressSuccess = 1;
    private final int compressError = 3;

    /**
     * 开始压缩图片计划
     */
    private void startCompress() {
        // Handler() binds to the calling thread's Looper, so startCompress must run on a thread
        // that has one, such as the main thread.
        final MyHandler handler = new MyHandler();
        Compressor compressor = new Compressor(appContext);
        // Every branch ends in one message per file, which is the count MyHandler compares with
        // mFiles.size().
        for (int i = 0; i < mFiles.size(); i++) {
            final String filePath = mFiles.get(i);
            final String fileType = mFileTypeList.get(i);

            // Remote URLs skip compression and pass through unchanged so they are later treated as
            // already uploaded.
            if (filePath.contains("http:")||filePath.contains("https:")){
                Message message = handler.obtainMessage();
                message.what = noCompress;
                String[] strObj = new String[2];
                strObj[0] = filePath;
                strObj[1] = fileType;
                message.obj = strObj;
                message.sendToTarget();
                continue;
            }

            //判断文件大小，较小的原图直接跳过压缩
            if (Compressor.getFileLength(filePath) > 500) {

                compressor.compress(new File(filePath), fileType, new Compressor.CompressCallback() {

                    @Override
                    public void onSuccess(File file, String fileType) {
                        Message message = handler.obtainMessage();
                        message.what = compressSuccess;
                        String[] strObj = new String[2];
                        // The compressed file's path replaces the original in the upload list.
                        strObj[0] = file.toString();
                        strObj[1] = fileType;
                        message.obj = strObj;
                        message.sendToTarget();

                    }

                    @Override
                    public void onError(Throwable error) {
                        Message message = handler.obtainMessage();
                        message.what = compressError;
                        String[] strObj = new String[2];
                        // On compression error the original path is kept, so the file is still
                        // uploaded, just uncompressed.
                        strObj[0] = filePath;
                        strObj[1] = fileType;
                        message.obj = strObj;
                        message.sendToTarget();
                    }
                });
            } else {
                Message message = handler.obtainMessage();
                message.what = noCompress;
                String[] strObj = new String[2];
                strObj[0] = filePath;
                strObj[1] = fileType;
                message.obj = strObj;
                message.sendToTarget();
            }
        }
    }

    /**
     * 压图片的专属handler，收集压缩后的路径，全部完成后开始上传
     */
    private class MyHandler extends Handler {
        /**
         * Both lists grow in message arrival order, and that becomes the upload and reporting
         * order.
         */
        private List<String> cacheCompressFile;
        private List<String> cacheCompressTypeFile;

        public MyHandler() {
            cacheCompressFile = new ArrayList<>();
            cacheCompressTypeFile = new ArrayList<>();
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case noCompress: {
                    String[] pathList = (String[]) msg.obj;
                    cacheCompressFile.add(pathList[0]);
                    cacheCompressTypeFile.add(pathList[1]);
                    break;
                }
                case compressSuccess: {
                    String[] pathList = (String[]) msg.obj;
                    Log.e(TAG, "压缩单张完成后的路径[file, fileType]：" + Arrays.toString(pathList));
                    cacheCompressFile.add(pathList[0]);
                    cacheCompressTypeFile.add(pathList[1]);
                    break;
                }
                case compressError: {
                    String[] pathList = (String[]) msg.obj;
                    Log.e(TAG, "压缩单张失败后的路径[file, fileType]：" + Arrays.toString(pathList));
                    cacheCompressFile.add(pathList[0]);
                    cacheCompressTypeFile.add(pathList[1]);
                    break;
                }
            }
            // 全部压缩完成后，开始进行Oss上传
            if (cacheCompressFile.size() == mFiles.size()) {
                mFiles = new ArrayList<>();
                mFiles.addAll(cacheCompressFile);
                mFileTypeList.clear();
                mFileTypeList.addAll(cacheCompressTypeFile);
                Log.e(TAG, "全部压缩后，需要上传的图片路径" + mFiles.toString());
                getOssTokenAndUpload();
            }
        }
    }

}
