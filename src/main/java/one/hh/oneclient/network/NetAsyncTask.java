/*
 * Runs one network request as an AsyncTask. onPreExecute shows the progress UI chosen by dialogId,
 * and doInBackground creates a fresh HttpTask and calls the subclass's handleNetworkProcess.
 * onPostExecute maps the returned string onto handleResult, handlePreExecute or nothing, then
 * closes the progress UI. Subclasses return HANDLE_SUCCESS or HANDLE_FAILED, and a thrown
 * exception becomes a null result. Static helpers cancel or test any AsyncTask.
 */
package one.hh.oneclient.network;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.IOException;

import one.hh.oneclient.R;
import one.hh.oneclient.utils.CommonConst;
import one.hh.oneclient.utils.Trace;
import one.hh.oneclient.utils.exception.NetException;
import one.hh.oneclient.views.ScreenManager;

import org.json.JSONException;

/**
 * 描述: 网络请求封装
 */
public abstract class NetAsyncTask extends AsyncTask<String, Integer, String> {
    private static final String TAG = "NetThread";
    /**
     * Result codes compared in onPostExecute; any other non-null string triggers no handler, only
     * the dialog dismissal.
     */
    public static final String HANDLE_SUCCESS = "0";// 表示成功
    public static final String HANDLE_FAILED = "1";// 表示失败

    /** 网络参数处理标志 */
    private boolean requestServieFlg = false;
    public Handler uiHandler;
    /**
     * Replaced by a new HttpTask at the start of each doInBackground run, before
     * handleNetworkProcess is called.
     */
    public HttpTask httptask;
    /**
     * 0 means no progress UI; set it through setDialogId before execute, because onPreExecute
     * reads it at start.
     */
    private int dialogId = 0;


    public NetAsyncTask() {
    }

    public NetAsyncTask(Handler uiHandler) {
        this.uiHandler = uiHandler;
    }

    public int getDialogId() {
        return dialogId;
    }

    public void setDialogId(int dialogId) {
        this.dialogId = dialogId;
    }

    @Override
    protected void onPreExecute() {
        showDialog(dialogId);
    }

    /**
     * <strong>函数功能:</strong>在后台运行的线程
     */
    @Override
    protected String doInBackground(String... params) {
        String result = null;
        httptask = new HttpTask();
        try {
            result = handleNetworkProcess(params);
        } catch (Exception e) {
            // Any exception, checked or runtime, raises the failure flag and leaves result null,
            // which onPostExecute treats as an interrupted request.
            requestServieFlg = true;
            e.printStackTrace();
            Trace.d(TAG, "未知异常：" + e.getMessage());
        }
        return result;
    }

    /**
     * <strong>函数功能:</strong>UI线程
     */
    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            if (HANDLE_SUCCESS.equals(result)) {
                Trace.d(TAG, "Request SUCCESS");
                this.handleResult();
            } else if (HANDLE_FAILED.equals(result)) {
                setRequestServieFlg(requestServieFlg);
                Trace.d(TAG, "Request Fail!Call handleNetworkProcess Done.");
            }
        } else {
            // With a null result handlePreExecute runs again, so with dialogId 2 it is called both
            // before and after a failed request.
            this.handlePreExecute();
            setRequestServieFlg(requestServieFlg);
            Trace.d(TAG, "Request Fail!Call handleNetworkProcess Interrupt.");
        }
        // Runs on every outcome, but only dialogId 1 has anything to dismiss.
        dismissDialog(getDialogId());
    }

    /**
     * <strong>函数功能:</strong> 网络提示
     *
     * @param dialogId
     */
    private void showDialog(int dialogId) {
        // 1 posts a show message to uiHandler, 2 leaves the prompt to the subclass's
        // handlePreExecute, and any other id shows nothing.
        switch (dialogId) {
            case CommonConst.INTEGER_01:
                ScreenManager.updateUI(uiHandler, R.id.ui_show_dialog, R.id.dialog_waiting);
                break;
            case CommonConst.INTEGER_02:
                this.handlePreExecute();
                break;
            default:
                break;
        }
    }

    /**
     * <strong>函数功能:</strong> 关闭网络提示
     *
     * @param dialogId
     */
    private void dismissDialog(int dialogId) {
        switch (dialogId) {
            case CommonConst.INTEGER_01:
                ScreenManager.updateUI(uiHandler, R.id.ui_dismiss_dialog, R.id.dialog_waiting);
                break;
            default:
                break;
        }
    }

    /**
     * <strong>函数功能:</strong>结束线程
     *
     * @param task
     */
    public static void closeTask(AsyncTask<?, ?, ?> task) {
        // Only a RUNNING task is cancelled, with interruption allowed; null, PENDING or FINISHED
        // tasks are left alone.
        if (taskIsRunning(task)) {
            task.cancel(true);
        }
    }

    /**
     * <strong>函数功能:</strong>线程运行状态
     *
     * @param task
     * @return
     */
    public static boolean taskIsRunning(AsyncTask<?, ?, ?> task) {
        return (task != null) && (task.getStatus() == AsyncTask.Status.RUNNING);
    }

    public void setRequestServieFlg(boolean requestServieFlg) {
        this.requestServieFlg = requestServieFlg;
    }

    /**
     * <strong>函数功能:</strong>处理网络请求
     *
     * @param params
     */
    protected abstract String handleNetworkProcess(String... params) throws NetException, IOException, JSONException;


    /**
     * <strong>函数功能:</strong>请求成功结果处理
     */
    protected abstract void handleResult();


    /**
     * <strong>函数功能:</strong>提示提供框
     */
    protected abstract void handlePreExecute();



}
