/*
 * Downloads an update APK on a background thread, shows percent progress on the splash screen's
 * update button, and checks the saved file against the installed app before passing it to the
 * system installer. onPreExecute disables the update button and hides the cancel button.
 * doInBackground streams the HTTP body into the app's files directory and verifies the file's
 * package name and signatures. It returns null on success and an Exception on any failure, so in
 * onPostExecute the result type alone decides between offering a retry and opening the install
 * screen.
 */
package cn.ralvirel.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 该类的作用是升级程序的时候 从服务器上下载新版本apk文件
 */
class ApkDownloadTask extends AsyncTask<Object, Object, Object> {

    /**
     * Activity whose updateButton and cancelUpdateButton this task changes at each stage.
     */
    final SplashScreenActivity activity;

    private final String url;

    ApkDownloadTask(SplashScreenActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    /**
     * 检查下载的apk与当前安装的程序包名及签名是否一致
     */
    private boolean hasSameSignatures(File file) {
        PackageManager pm = activity.getPackageManager();
        // Reads the archive's package name and signatures without installing it; a null result,
        // missing or empty signatures, or a different package name all count as a mismatch.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !activity.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the arrays element by element in order, so the installed
            // package must have the same signatures in the same order.
            return installed.signatures != null && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    protected Object doInBackground(Object... params) {
        FileOutputStream fileOutputStream = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpGet httpGet = new HttpGet(url);
        try {
            HttpResponse httpResponse = httpClient.execute(httpGet);
            HttpEntity entity = httpResponse.getEntity();
            // Kept as a float so the percentage below uses float division; for example, 307200
            // bytes read of 1228800 gives (int)(307200 * 100 / 1228800) = 25.
            float length = entity.getContentLength();
            InputStream is = entity.getContent();
            // The app's own folder: no other app can replace the file between the check and the install.
            File file = new File(activity.getFilesDir(), "yangguanggaokao.apk");
            if (is != null) {
                if (!file.exists()) {
                    file.createNewFile();
                }
                fileOutputStream = new FileOutputStream(file);
                // Copies in 1024-byte chunks; after each write the cumulative percentage goes to
                // onProgressUpdate.
                byte[] b = new byte[1024];
                int charb = -1;
                float count = 0.0f;
                while ((charb = is.read(b)) != -1) {
                    fileOutputStream.write(b, 0, charb);
                    count += charb;
                    publishProgress((int) (count * 100.0f / length));
                }
            }
            fileOutputStream.flush();
            if (fileOutputStream != null) {
                fileOutputStream.close();
            }
            // Runs only after the stream is closed, so the package parser sees the complete file;
            // on a mismatch the file is deleted and an exception is returned, which onPostExecute
            // handles like a network failure.
            if (!hasSameSignatures(file)) {
                file.delete();
                return new SecurityException("apk signature mismatch");
            }
            // Passing false as ownerOnly grants read access to all users, not just this app.
            file.setReadable(true, false); // for the installer
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures from the request, the stream or the file are returned rather than thrown,
            // so onPostExecute can turn the button into a retry.
            return e;
        }
    }

    /**
     * 跳转到程序安装页面
     * 当apk文件下载完成之后，显示安装程序的页面。
     */
    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
        if (result instanceof Exception) {
            // Re-enables the button that onPreExecute disabled, so the next click starts another
            // download; the cancel button stays hidden.
            this.activity.updateButton.setClickable(true);
            this.activity.updateButton.setText("网络异常，点击重试");
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Builds the same path that doInBackground wrote to; the two file names must stay
            // identical.
            intent.setDataAndType(Uri.fromFile(new File(activity.getFilesDir(), "yangguanggaokao.apk")),
                    "application/vnd.android.package-archive");
            this.activity.startActivity(intent);
        }
    }

    @Override
    protected void onPreExecute() {

        super.onPreExecute();

        this.activity.updateButton.setClickable(false);

        this.activity.cancelUpdateButton.setVisibility(View.GONE);

    }

    @Override
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        // values[0] is the integer percentage passed to publishProgress.
        this.activity.updateButton.setText(values[0] + "%");
    }

}
