/*
 * Sets up the application process before any screen runs, and shares the results through public
 * static fields. MultiDex is installed in attachBaseContext and the Glide tag id in a static
 * block. onCreate then installs the crash handler, builds the app folder tree, and starts the
 * image loader, the database, the chat helper and the speech SDK. It then fixes text scale, stores
 * shared image transforms and the avatar click listener in DataUtil, and loads two asset fonts.
 * Other code can use context and these shared objects only after onCreate has run.
 */
package cn.minovio.hll.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.view.View;

import cn.minovio.hll.entity.InitMessageModel;
import cn.minovio.hll.entity.RecommendContact;
import cn.minovio.hll.thirdparty.SDKConfig;
import cn.minovio.hll.thirdparty.glide.CircleTransform;
import cn.minovio.hll.thirdparty.glide.RoundRectTransform;
import cn.minovio.hll.util.DataUtil;
import cn.minovio.hll.util.DispatchUriOpen;
import cn.minovio.hll.util.SpeechUtil;

import com.activeandroid.ActiveAndroid;
import com.hyphenate.easeui.utils.ChatHelper;
import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import com.bumptech.glide.request.target.ViewTarget;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AppContext extends MultiDexApplication {

    /**
     * Application context, set at the start of onCreate; it is null before that.
     */
    public static Context context;
    public static final String TAG = AppContext.class.getSimpleName();

    public static RecommendContact recommendContact;
    public static boolean isEaseAvailable = false;//IM是否可用
    public static InitMessageModel initMessageModel = null;
    public static InitMessageModel appLaunch = null;
    public static boolean isClickDetail = false;//是否已经点击了详情和列表的收藏
    public static HashMap<String, String> conversationExt = new HashMap<>();
    public static Typeface fontFaceSongYi; // 字体
    public static Typeface fontFaceNewShuSong; // 字体

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    static {
        // Glide keeps its request under its own tag id (once per process): the lists' image views
        // (avatars) carry their row position in setTag(), which Glide refuses when a row is bound again.
        ViewTarget.setTagId(cn.minovio.hll.R.id.glide_tag);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        //初始化全局异常捕获
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);

        // Creating an application directory
        File xixunDir = new File(AppConfig.APP_FOLDER);
        if (!xixunDir.isDirectory()) {
            xixunDir.mkdir();
        }
        File cacheDir = new File(AppConfig.CACHE_FOLDER);
        if (!cacheDir.isDirectory()) {
            cacheDir.mkdir();
        }
        File imagesDir = new File(AppConfig.IMAGES_FOLDER);
        if (!imagesDir.isDirectory()) {
            imagesDir.mkdir();
        }
        // Uses the cache folder just created as the loader's disk cache.
        initImageLoader(context, cacheDir);//ImageLoader初始化
        ActiveAndroid.initialize(this);
        ChatHelper.getInstance().init(context);
        //讯飞语音
        SpeechUtility.createUtility(this, "appid=" + SDKConfig.SPEECH_APP_ID);
        SpeechUtil.init(this);

        setTextScaleNormal();//设置字体不随系统变化

        //数据加载需要用到的自定义类
        DataUtil.circleTransform = new CircleTransform(this);
        DataUtil.roundRectTransform = new RoundRectTransform(this);
        // Expects each clicked view's tag to hold the user id as a String; a tag of another type
        // makes the cast throw ClassCastException.
        DataUtil.iconClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = (String) (v.getTag());
                DispatchUriOpen.getInstance().dispatchUserPage(context, userId);
            }
        };

        // createFromAsset throws if a font file is absent from assets, which would stop onCreate.
        fontFaceSongYi = Typeface.createFromAsset(getAssets(), "fonts/FZSongYi_GBK.TTF");
        fontFaceNewShuSong = Typeface.createFromAsset(getAssets(), "fonts/FZNewShuSong.ttf");
    }

    private void location() {
    }

    /**
     * Five worker threads run just above minimum priority, and LIFO order loads the most recent
     * requests first, such as rows just scrolled into view. Each image is kept in memory at one
     * size only, and the disk cache in imageCacheDir has no size limit.
     */
    public static void initImageLoader(Context context, File imageCacheDir) {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .threadPriority(Thread.MIN_PRIORITY + 1)
                .threadPoolSize(5)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .diskCache(new UnlimitedDiskCache(imageCacheDir))
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android calls onTerminate only in emulated processes, so on devices this dispose step is
        // not reached.
        ActiveAndroid.dispose();
    }

    /**
     * 获得当前进程的名字
     *
     * @param pID
     * @return
     */
    private String getAppName(int pID) {
        // Walks the running processes and returns the name of the one whose pid matches, or null
        // when none matches.
        String processName = null;
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        List l = am.getRunningAppProcesses();
        Iterator i = l.iterator();
        this.getPackageManager();
        while (i.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                    return processName;
                }
            } catch (Exception e) {
            }
        }
        return processName;

    }

    /**
     * 使文本在系统字体变化时不受影响
     */
    protected void setTextScaleNormal()
    {
        Resources res = getResources();
        // setToDefaults gives a font scale of 1.0, and applying that config keeps text size fixed
        // whatever the system font setting is.
        Configuration conf = new Configuration();
        conf.setToDefaults(); // 设置默认
        res.updateConfiguration(conf,res.getDisplayMetrics());
    }
}
