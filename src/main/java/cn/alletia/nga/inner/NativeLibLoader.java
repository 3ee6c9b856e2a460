/*
 * Finds the bundled native library for one helper name, checks it or copies it into the app's
 * private storage, and loads it into the process. The constructor derives the file name, the asset
 * folder, the target folder and the ABI. init then reads the asset checksum list and tries the
 * already-extracted copy. It extracts the asset only when that copy is absent or its MD5 does not
 * match.
 */
package cn.alletia.nga.inner;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class NativeLibLoader {

    public static final String TAG = "ub";
    /**
     * Static, so the ABI is detected once per process and reused by every helper's loader.
     */
    public static String cachedAbi;

    public Context context;
    public final String listFileName = "list";
    public final String soName;
    public final String assetDir;
    public final String libDir;
    public final String abi;
    public Properties checkList = null;

    public NativeLibLoader(Context context, String filesName) {
        this.context = context;
        // A helper name of "sign", for instance, gives "lib_ucsdk_sign.so".
        this.soName = String.format("lib_ucsdk_%s.so", filesName);
        this.assetDir = "ucgamesdk" + File.separator + "lib";
        // The parent of the files directory is the app's data directory, so libraries land in a
        // ucgamesdk/lib folder beside files.
        this.libDir = context.getFilesDir().getParent() + File.separator + this.assetDir;
        // Must stay after context and assetDir are assigned, since detectAbi reads both.
        this.abi = detectAbi();
    }

    public final void loadLibrary(String fileName) {
        // A system property named after the full path marks the file as loaded for this process,
        // so a second call with the same path skips System.load.
        if ("true".equals(System.getProperty(fileName, "false"))) {
            Logger.debug(TAG, "load", "load " + fileName + " has loaded");
            return;
        }
        System.load(fileName);
        System.setProperty(fileName, "true");
    }

    public final boolean init() {
        // Without a list nothing is loaded; because of short-circuiting, extraction runs only when
        // the existing copy cannot be used.
        if (loadList() && (loadExisting() || extractLibrary())) {
            return true;
        }
        return false;
    }

    public final boolean loadExisting() {
        // The list maps each library file name to its expected MD5; an absent or empty entry sends
        // init on to extraction.
        String md5Str = checkList.getProperty(soName);
        if (md5Str != null && md5Str.length() > 0) {
            String libName = this.libDir + File.separator + soName;
            File file = new File(libName);
            if (file.exists()) {
                if (FileHasher.MD5.hash(file).equals(md5Str)) {
                    loadLibrary(libName);
                    return true;
                }
                // A copy whose hash differs is deleted so the extraction that follows writes a
                // fresh one.
                file.delete();
            }
        }
        return false;
    }

    public final boolean loadList() {
        InputStream listStream = null;
        // A new Properties object is made on each call, so entries from an earlier read do not
        // linger.
        checkList = new Properties();
        AssetManager assetManager = this.context.getApplicationContext().getAssets();
        String listName = this.assetDir + File.separator + this.abi + File.separator + this.listFileName;
        try {
            listStream = assetManager.open(listName);
            checkList.load(listStream);
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "NativeChecker.checkList", "找不到内置的list文件:" + listName, e);
            return false;
        } finally {
            IoUtils.closeQuietly(listStream);
        }
    }

    public final String detectAbi() {
        if (cachedAbi == null || "" == cachedAbi) {
            String[] buildAbis = new String[]{Build.CPU_ABI, Build.CPU_ABI2};
            String abi = "armeabi";
            try {
                // The asset folder holds one subfolder per ABI name; armeabi is kept when no
                // listed name matches or when the listing throws.
                String[] abis = this.context.getAssets().list(this.assetDir);
                // the first supported ABI that has bundled libraries wins
                search:
                for (String buildAbi : buildAbis) {
                    int length = abis.length;
                    for (int i = 0; i < length; i++) {
                        if (buildAbi.equals(abis[i])) {
                            abi = buildAbi;
                            break search;
                        }
                    }
                }
            } catch (IOException e) {
                Logger.error(TAG, "getABI", "没有合适so适配当前ABI:" + buildAbis[0] + ":" + buildAbis[1], e);
            }
            cachedAbi = abi;
        }
        Logger.debug(TAG, "getABI", "使用ABI:" + cachedAbi);
        return cachedAbi;
    }

    public final boolean extractLibrary() {
        InputStream inputStream = null;
        File libDirFile = new File(this.libDir);
        // A plain file occupying the directory path is removed so mkdirs can create the folder.
        if (libDirFile.exists() && libDirFile.isFile()) {
            libDirFile.delete();
        }
        if (!libDirFile.exists() && !libDirFile.mkdirs()) {
            Logger.error(TAG, "release", "创建lib目录" + this.libDir + "失败", null);
            return false;
        }
        AssetManager assetManager = this.context.getApplicationContext().getAssets();
        String assetName = this.assetDir + File.separator + this.abi + File.separator + this.soName;
        String outputPath = this.libDir + File.separator + this.soName;
        FileOutputStream outputStream = null;
        try {
            inputStream = assetManager.open(assetName);
            // Opened with append set to false, so an earlier copy is overwritten; data moves in
            // 1024-byte chunks until read returns zero or less.
            outputStream = new FileOutputStream(outputPath, false);
            byte[] buffer = new byte[1024];
            while (true) {
                int count = inputStream.read(buffer);
                if (count <= 0) {
                    break;
                }
                outputStream.write(buffer, 0, count);
            }
            loadLibrary(outputPath);
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "release", "释放" + this.soName + "失败", e);
            return false;
        } finally {
            IoUtils.closeQuietly(outputStream);
            IoUtils.closeQuietly(inputStream);
        }
    }
}
