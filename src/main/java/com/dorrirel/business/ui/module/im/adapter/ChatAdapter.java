/*
 * Renders a chat history list in which each row is a text message, an image, or a file card, and
 * runs the download and open flow for file attachments. getView builds a fresh row for each
 * position, choosing the outgoing or incoming layout by comparing the sender with the stored user
 * id, and binds avatar, time, content and a download button. Tapping the button on a file card
 * calls getFileAddress on a background thread, which resolves a download URL and hands it to
 * handler. handler starts download on another thread, and download reports back through handler
 * messages. Download state is kept in three places: progressList, filled by the ProgressCallback
 * receiver; the in-memory maps fileMap and isDownOverMap; and a persistent "downover" flag in
 * SPUtils keyed by file name plus sent time.
 */
package com.dorrirel.business.ui.module.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrirel.business.R;
import com.dorrirel.business.network.MyRetrofit;
import com.dorrirel.business.ui.activity.OrderImagePagerActivity;
import com.dorrirel.business.ui.module.company.NewCompanyInfoActivity;
import com.dorrirel.business.ui.module.im.entity.Progress;
import com.dorrirel.business.ui.module.im.gys.trans.NetTransportWorker;
import com.dorrirel.business.ui.module.im.model.BaseMessage;
import com.dorrirel.business.ui.module.order.entity.data.AuthData;
import com.dorrirel.business.ui.module.order.entity.data.ImageUrl;
import com.dorrirel.business.utils.DMUtils;
import com.dorrirel.business.utils.DateUtil;
import com.dorrirel.business.utils.FileUtils;
import com.dorrirel.business.utils.SPUtils;
import com.dorrirel.business.utils.ToastUtils;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天记录显示的适配器
 */
public class ChatAdapter extends BaseAdapter {

    private Context context;
    private List<BaseMessage> list = null;
    private LayoutInflater inflater;
    private CallBack callBack;
    /**
     * Starts true; the first getView call invokes callBack.getdata(true) and clears it, so that
     * callback fires only once per adapter.
     */
    private boolean flag = true;
    /**
     * Read once in the constructor from preference key "useid"; a message whose sender equals it
     * gets the outgoing layout and the local avatar.
     */
    private String userid = null;
    /**
     * A single ViewHolder shared by every row; getView refills its fields for the row it is
     * building, and initFileLayout reads them, so initFileLayout only affects the row under
     * construction at that moment.
     */
    private ViewHolder holder = null;
    private Activity activity;
    /**
     * Written by the download thread after each chunk and read by handler on the main thread when
     * a FILE_DOWN_PROGRESS message is handled.
     */
    private int progress;
    /**
     * These what codes, plus the literal 102 used for a resolved file address, select the branch
     * in handler, so the values must stay distinct.
     */
    private final int FILE_DOWN_OVER = 103;//下载完成
    private final int FILE_DOWN_PROGRESS = 120;// 下载进度
    private final int FILE_DOWN_CANCEL = 250;// 取消下载
    /**
     * Indexed by the same positions as list, so it must hold at least as many entries as list or
     * getView throws on the extra rows.
     */
    private List<Progress> progressList = null;//为了保存进度
    private ProgressCallback progressCallback = null;// ,通知listview更新进度
    /**
     * Row of the most recently started download; handler applies every progress, cancel and
     * completion message to this row.
     */
    private int curposition;
    /**
     * Maps a row position to the absolute path of a file downloaded during this adapter's life; it
     * is used to open the file.
     */
    private Map<Integer, String> fileMap = null;
    /**
     * Same keys as fileMap; a non-empty entry makes a row whose progress is 0 show 打开 instead of
     * 下载. Neither map survives the adapter, whereas the SPUtils flag does.
     */
    private Map<Integer, String> isDownOverMap = null;// 为了解决item复用造成的变成打开
    /**
     * Polled by the download loop after each chunk; set true by a tap on 取消, and by download
     * itself when the stream ends, to leave the loop.
     */
    private boolean cancle = false;
    private boolean isDowning = false;// 用于判断有没有正在下载的


    /**
     * The context is cast to Activity, so it must be an Activity; that activity is the one
     * finished and asked to stop a service when an avatar is tapped.
     */
    public ChatAdapter(Context context, List<BaseMessage> list, List<Progress> progressList) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.list = list;
        this.activity = (Activity) context;
        this.userid = SPUtils.get("useid", "").toString();
        this.progressList = progressList;
        holder = new ViewHolder();
        fileMap = new HashMap<>();
        isDownOverMap = new HashMap<>();
    }

    /**
     * The row count comes from list alone; progressList is expected to be kept the same length by
     * the caller.
     */
    public int getCount() {
        return list.size();
    }

    /**
     * Returns null for every position; getView and its listeners read messages straight from list
     * by position.
     */
    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * convertView is ignored and a new row is inflated on every call, so tags and listeners are
     * always bound to the current position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        final BaseMessage baseMessage = list.get(position);
        if (baseMessage.getSender().equals(userid)) {
            view = inflater.inflate(R.layout.formclient_chat_out, null);
        } else {
            view = inflater.inflate(R.layout.formclient_chat_in, null);
        }
        holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        holder.iv_content = (ImageView) view.findViewById(R.id.iv_content);
        holder.iv_file = (ImageView) view.findViewById(R.id.iv_file);
        holder.tv_file_name = (TextView) view.findViewById(R.id.tv_file_name);
        holder.tv_file_size = (TextView) view.findViewById(R.id.tv_file_size);
        holder.tv_operation = (TextView) view.findViewById(R.id.tv_operation);
        holder.rl_file = (RelativeLayout) view.findViewById(R.id.rl_file);
        holder.prgressBar = (ProgressBar) view.findViewById(R.id.prgressBar);
        holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
        holder.iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        holder.view = view.findViewById(R.id.view);
        view.setTag(holder);

        // The separator view is shown only above the first row.
        if (position == 0) {
            holder.view.setVisibility(View.VISIBLE);
        } else {
            holder.view.setVisibility(View.GONE);
        }
        holder.tv_content.setText(baseMessage.getContent());
        // The stored sent time is divided by 1,000,000 before DateUtil formats it for display.
        holder.tv_time.setText(DateUtil.formatDateTimeForIM(baseMessage.getSentTime() / 1000000L));

        //加载头像，包括本企业和好友
        if (baseMessage.getSender().equals(userid)) {
            // For own messages, a cSender of "0" selects the company logo from preferences and
            // anything else selects the personal picture; an empty value skips loading and leaves
            // the layout's default image.
            if ("0".equals(baseMessage.getcSender())) {
                if (!ValidationUtils.isNull(SPUtils.get("companyLogo", "").toString())) {
                    Picasso.with(context).load(SPUtils.get("companyLogo", "").toString())
                            .placeholder(R.drawable.work_logo).error(R.drawable.work_logo)
                            .config(Bitmap.Config.RGB_565).into(holder.iv_head);
                }
            } else {
                if (!ValidationUtils.isNull(SPUtils.getPicurl())) {
                    Picasso.with(context).load(SPUtils.getPicurl())
                            .placeholder(R.drawable.work_logo).error(R.drawable.work_logo)
                            .config(Bitmap.Config.RGB_565).into(holder.iv_head);
                }
            }
        } else {
            if ("0".equals(baseMessage.getcSender())) {
                // A remote logo containing "http" is loaded as a full URL; anything else is
                // treated as a relative path and appended to the base returned by MyRetrofit.url.
                if (baseMessage.getCompanyLogo().contains("http")) {
                    Picasso.with(context).load(baseMessage.getCompanyLogo())
                            .placeholder(R.drawable.work_logo).error(R.drawable.work_logo)
                            .config(Bitmap.Config.RGB_565).into(holder.iv_head);
                } else {
                    Picasso.with(context).load(MyRetrofit.url("http://192.168.1.169:802/") + baseMessage.getCompanyLogo())
                            .placeholder(R.drawable.work_logo).config(Bitmap.Config.RGB_565)
                            .error(R.drawable.work_logo).into(holder.iv_head);
                }
            } else {
                if (baseMessage.getClogo().contains("http")) {
                    Picasso.with(context).load(baseMessage.getClogo())
                            .placeholder(R.drawable.work_logo).error(R.drawable.work_logo)
                            .config(Bitmap.Config.RGB_565).into(holder.iv_head);
                } else {
                    Picasso.with(context).load(MyRetrofit.url("http://192.168.1.169:802/") + baseMessage.getClogo())
                            .placeholder(R.drawable.work_logo).config(Bitmap.Config.RGB_565)
                            .error(R.drawable.work_logo).into(holder.iv_head);
                }

            }
        }

        // The position is stored as a tag so the listener can read the tapped row's message when
        // it runs.
        holder.iv_head.setTag(position);
        holder.iv_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Own rows pass only the local company name; other rows pass the sender id and
                // that message's company name. After starting NewCompanyInfoActivity, the chat
                // also calls stopService with the same intent, closes the socket and finishes its
                // activity.
                int curpotion = (int) v.getTag();
                Intent intent = new Intent(context, NewCompanyInfoActivity.class);
                if (baseMessage.getSender().equals(userid)) {
                    intent.putExtra("companyname", SPUtils.getCompanyName());
                } else {
                    intent.putExtra("friendId", list.get(curpotion).getSender());
                    intent.putExtra("companyname", list.get(curpotion).getCompanyName());
                }
                context.startActivity(intent);
                activity.stopService(intent);
                NetTransportWorker.closeSocket();
                activity.finish();
            }
        });

        // setOnCallback must have been called before the first getView, because callBack is used
        // here without a null check.
        if (flag) {
            callBack.getdata(true);
            flag = false;
        }
        // Maps progress to the button label: 0 shows 打开 if isDownOverMap has an entry and 下载
        // otherwise, 1 to 99 shows 取消, and 100 shows 打开. For example, progress 45 shows 取消 with
        // the bar at 45.
        Progress prgress = progressList.get(position);
        holder.prgressBar.setProgress(prgress.getProGress());
        if (prgress.getProGress() == 0) {
            if (!ValidationUtils.isNull(isDownOverMap.get(position))) {
                holder.tv_operation.setText("打开");
                holder.prgressBar.setProgress(100);
            } else {
                holder.tv_operation.setText("下载");
                holder.prgressBar.setProgress(0);
            }

        } else if (prgress.getProGress() > 0 && prgress.getProGress() < 100) {
            holder.tv_operation.setText("取消");
        } else if (prgress.getProGress() == 100) {
            holder.tv_operation.setText("打开");
        }
        // Type 2 marks an attachment and subType picks image or file card. A subType not listed,
        // such as "zip", matches no case, so no icon or card is set up, yet tv_content is still
        // hidden below.
        if (baseMessage.getType() == 2) {
            holder.iv_content.setTag(position);
            switch (baseMessage.getSubType()) {
                case "jpg":
                case "gif":
                case "png":
                case "jpeg":
                case "PNG":
                case "JPG":
                case "JPEG":
                case "webp":
                    Picasso.with(context).load(baseMessage.getUrl())
                            .placeholder(R.drawable.empty_photo).error(R.drawable.empty_photo)
                            .config(Bitmap.Config.RGB_565).into(holder.iv_content);
                    // Opens the image pager with a one-item list holding this row's URL, starting
                    // at page 0.
                    holder.iv_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int curpotion = (int) view.getTag();
                            List<ImageUrl> imageUrlList = new ArrayList<>();
                            ImageUrl imageUrl = new ImageUrl();
                            imageUrl.setDownurl(list.get(curpotion).getUrl());
                            imageUrlList.add(imageUrl);
                            AuthData authData = new AuthData();
                            authData.setImageUrlList(imageUrlList);
                            authData.setPage(0);
                            DMUtils.startAuth(OrderImagePagerActivity.class, context, authData);
                        }
                    });
                    holder.iv_content.setVisibility(View.VISIBLE);
                    holder.rl_file.setVisibility(View.GONE);
                    break;
                case "xls":
                case "xlsx":
                    holder.iv_file.setImageResource(R.drawable.execl);
                    // initFileLayout can override the label chosen above with 打开 when the
                    // persistent "downover" flag for this file exists.
                    initFileLayout(baseMessage);
                    break;
                case "doc":
                case "docx":
                    holder.iv_file.setImageResource(R.drawable.word);
                    initFileLayout(baseMessage);
                    break;
                case "txt":
                    holder.iv_file.setImageResource(R.drawable.icon_txt);
                    initFileLayout(baseMessage);
                    break;
                case "pdf":
                    holder.iv_file.setImageResource(R.drawable.pdf);
                    initFileLayout(baseMessage);
                    break;
            }
            holder.tv_content.setVisibility(View.GONE);
            holder.tv_operation.setTag(position);
            holder.tv_operation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int curposition = (int) view.getTag();
                    // The key is filename plus sentTime, which must match the "finalFilename"
                    // stored at FILE_DOWN_OVER. The path is rebuilt the same way download() builds
                    // it.
                    if (SPUtils.get(list.get(curposition).getFilename() + list.get(curposition).getSentTime(), "").equals("downover")) {
                        FileUtils.openFile(new File(dirName + list.get(curposition).getFilename() + "." + list.get(curposition).getSubType()), context);
                    } else {
                        // A new download is refused while any other row is between 1 and 99. The
                        // tapped row itself is skipped, so a running download can still be
                        // cancelled from its own button.
                        isDowning = false;
                        // 确认有没有正在下载的
                        for (int index = 0; index < progressList.size(); index++) {
                            int posi = (int) view.getTag();
                            if (posi != index &&
                                    progressList.get(index).getProGress() > 0 &&
                                    progressList.get(index).getProGress() < 100) {
                                isDowning = true;
                            }
                        }
                        if (isDowning) {
                            ToastUtils.showShort("请等待下载！");
                        } else {
                            // 确认当前点击下载是否已经下载
                            Progress prgress = progressList.get(curposition);
                            // Progress 0 either opens a file finished earlier in this session or
                            // starts a download; 1 to 99 cancels; 100 opens the file recorded in
                            // fileMap.
                            if (prgress.getProGress() == 0) {
                                if (!ValidationUtils.isNull(isDownOverMap.get(curposition))) {
                                    if (!ValidationUtils.isNull(fileMap.get(curposition))) {
                                        FileUtils.openFile(new File(fileMap.get(curposition)), context);

                                    }
                                } else {
                                    ToastUtils.showShort("开始下载");
                                    cancle = false;
                                    // Set before the request starts, because every later handler
                                    // message updates the row held in curposition.
                                    ChatAdapter.this.curposition = curposition;
                                    getFileAddress(list.get(curposition));
                                }
                            } else if (prgress.getProGress() > 0 && prgress.getProGress() < 100) {
                                // The row is reset to 0 at once through the callback; download
                                // sees the flag after its current chunk, stops writing and sends
                                // FILE_DOWN_CANCEL.
                                cancle = true;
                                progressCallback.callBack(0, curposition);
                            } else if (prgress.getProGress() == 100) {
                                if (!ValidationUtils.isNull(fileMap.get(curposition))) {
                                    FileUtils.openFile(new File(fileMap.get(curposition)), context);
                                }
                            }
                        }
                    }

                }
            });
        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.iv_content.setVisibility(View.GONE);
            holder.rl_file.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 初始化文件卡片的布局属性
     */
    private void initFileLayout(BaseMessage basemessage) {
        holder.rl_file.setVisibility(View.VISIBLE);
        holder.iv_content.setVisibility(View.GONE);
        holder.tv_file_name.setText(basemessage.getFilename());
        DecimalFormat df = new DecimalFormat("0.00");
        holder.tv_file_size.setText(df.format(Double.parseDouble(basemessage.getFileSize()) / (1024 * 1024)) + "M");
        if (SPUtils.get(basemessage.getFilename() + basemessage.getSentTime(), "").equals("downover")) {
            holder.tv_operation.setText("打开");
            holder.prgressBar.setProgress(100);
        }
    }

    /**
     * 获取文件下载地址
     */
    private void getFileAddress(final BaseMessage basemessage) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpClient httpClient = new DefaultHttpClient();
                try {
                    HttpGet get = new HttpGet(basemessage.getUrl());
                    HttpResponse response = httpClient.execute(get);
                    if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        HttpEntity entity = response.getEntity();
                        String content = EntityUtils.toString(entity, "UTF-8");
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Only status "y" leads to a download. A non-200 response, another
                            // status, or a JSON or IO error sends no message, so the row stays at
                            // progress 0 and no toast is shown.
                            if ("y".equals(jsonObject.optString("status"))) {
                                String fileurl = jsonObject.optString("fileurl");
                                Bundle bundle = new Bundle();
                                bundle.putString("fileurl", fileurl);
                                bundle.putString("subType", basemessage.getSubType());
                                bundle.putString("filename", basemessage.getFilename());
                                bundle.putString("filesize", basemessage.getFileSize());
                                bundle.putString("sentTime", String.valueOf(basemessage.getSentTime()));
                                Message msg = new Message();
                                msg.setData(bundle);
                                msg.what = 102;
                                handler.sendMessage(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Runs on every path so the client's connections are released even after an
                    // exception.
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }).start();

    }

    /**
     * Created with the no-argument Handler constructor, so it is bound to the Looper of the thread
     * that built the adapter; building it on the main thread is what lets the callbacks here touch
     * views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 102:
                    final Bundle bundle = msg.getData();
                    // download does blocking network and file I/O, so it gets its own thread
                    // instead of running on the handler's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            download(bundle.getString("fileurl"), bundle.getString("filename"),
                                    bundle.getString("subType"), bundle.getString("filesize"),bundle.getString("sentTime"));
                        }
                    }).start();
                    break;
                case FILE_DOWN_PROGRESS:
                    // The progress and curposition fields are read when the message is handled,
                    // not from the message. The row updated is always the last one whose download
                    // was started.
                    progressCallback.callBack(progress, curposition);
                    Log.i("progress", "进度:" + progress + "位置：" + curposition);
                    break;
                case FILE_DOWN_OVER:
                    Bundle bundle1 = msg.getData();
                    // The key is the file name followed by the sent time; initFileLayout and the
                    // button listener check the same key for the value "downover".
                    SPUtils.put(bundle1.getString("finalFilename"), "downover");
                    // The value stored is the absolute path built in download, not the bare name,
                    // so it can be opened directly.
                    fileMap.put(curposition, bundle1.getString("filename"));
                    isDownOverMap.put(curposition, bundle1.getString("filename"));
                    isDowning = false;
                    break;
                case FILE_DOWN_CANCEL:
                    progressCallback.callBack(0, curposition);
                    break;
            }
        }

    };
    /**
     * Ends with a separator, so download and the open branch can append the file name and
     * extension directly.
     */
    private String dirName = Environment.getExternalStorageDirectory() + "/dorrirel/";

    /**
     * 文件下载
     */
    private void download(String downloadUrl, String filename, String subType,String filesize,String sentTime) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            // Cleared at start so that a cancel left over from an earlier download does not stop
            // this one after its first chunk.
            cancle = false;
            URL url = new URL(downloadUrl);
            URLConnection conn = url.openConnection();
            inputStream = conn.getInputStream();
            File file = new File(dirName);
            if (!file.exists()) {
                file.mkdirs();
            }
            String fileName = dirName + filename + "." + subType;
            File targetFile = new File(fileName);
            // Any name that resolves outside dirName is rejected before anything is written. For
            // example, filename "../x" resolves to the parent of dorrirel, so the stream is closed
            // and the row is reset through FILE_DOWN_CANCEL.
            if (!isInsideDir(file, targetFile)) {
                inputStream.close();
                handler.sendMessage(handler.obtainMessage(FILE_DOWN_CANCEL));
                return;
            }
            // An existing file of the same name is deleted and replaced.
            if (targetFile.exists()) {
                targetFile.delete();
            }
            byte[] buffer = new byte[1024];
            int count = 0;
            int numread;
            boolean finished = false;
            outputStream = new FileOutputStream(fileName);
            do {
                numread = inputStream.read(buffer);
                count += numread;
                // Progress is computed before end of stream is checked. With filesize 4096, the
                // first 1024 bytes give 25; filesize must parse as a long, or the exception is
                // caught below and the row is reset.
                progress = (int) (((float) count / Long.parseLong(filesize)) * 100);
                handler.sendMessage(handler.obtainMessage(FILE_DOWN_PROGRESS, progress));
                // read returns -1 at end of stream, so finished is set, and cancle is set only to
                // leave the loop.
                if (numread <= 0) {
                    finished = true;
                    cancle = true;
                    break;
                }
                outputStream.write(buffer, 0, numread);
            } while (!cancle);
            if (cancle) {
                // Reaching the end of the stream is how a finished download is told apart from a
                // tap on "取消". Otherwise the cancel message is sent and no "downover" flag is
                // stored.
                if (!finished) {
                    handler.sendMessage(handler.obtainMessage(FILE_DOWN_CANCEL));
                } else {
                    // Forced to 100 because the last computed value can fall short. With filesize
                    // 1024, the final -1 makes count 1023, and 1023/1024*100 truncates to 99.
                    progress = 100;
                    handler.sendMessage(handler.obtainMessage(FILE_DOWN_PROGRESS, progress));
                    Bundle bundle = new Bundle();
                    bundle.putString("finalFilename", filename + sentTime);
                    bundle.putString("filename", fileName);
                    Message msg = new Message();
                    msg.setData(bundle);
                    msg.what = FILE_DOWN_OVER;
                    handler.sendMessage(msg);
                }
            }
            outputStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendMessage(handler.obtainMessage(FILE_DOWN_CANCEL));
        } finally {
            FileUtils.close(outputStream);
            FileUtils.close(inputStream);
        }
    }


    /**
     * Canonical paths resolve ".." segments and symbolic links before the prefix test; an
     * IOException here propagates to download's catch, which cancels.
     */
    private boolean isInsideDir(File dir, File target) throws IOException {
        // The separator is appended so that a sibling such as "/dorrirel2/x" does not pass as being
        // inside "/dorrirel".
        String base = dir.getCanonicalPath() + File.separator;
        return target.getCanonicalPath().startsWith(base);
    }

    /**
     * Must be called before the list first asks for a view, since getView calls callBack on its
     * first run.
     */
    public void setOnCallback(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * getView reads row state only from progressList, so this callback is the route by which
     * download progress and cancels reach the rows.
     */
    public void setRefreshProgress(ProgressCallback progressCallback) {
        this.progressCallback = progressCallback;
    }

    /**
     * Receives a percentage from 0 to 100 and the row it applies to; 0 is also sent when a
     * download is cancelled or fails.
     */
    public interface ProgressCallback {
        void callBack(int progress, int position);
    }

    /**
     * Called with true exactly once, from the first getView call.
     */
    public interface CallBack {
        void getdata(boolean flag);
    }

    /**
     * Holds the views of the row currently being built; the adapter keeps one instance and
     * overwrites its fields on every getView call.
     */
    class ViewHolder {
        TextView tv_content;//文本内容
        CircleImageView iv_head;//头像
        ImageView iv_content;//内容为图片时设置
        ImageView iv_file;// 文件
        TextView tv_file_name;// 文件名称
        TextView tv_file_size;// 文件大小
        TextView tv_operation;// 下载和打开
        RelativeLayout rl_file;//文件的布局
        ProgressBar prgressBar;// 进度条
        TextView tv_time;//时间
        View view;//聊天列表的时间栏线
    }

}
