/*
 * Provides the app's file storage helpers: a folder tree under an sdcard root for icons,
 * backgrounds, a huibo folder, temporary files and backups, plus encrypted or plain text files
 * under /data/data/com.veldatia/. Folder getters and init methods build their File into static
 * fields, each starting with initRootDir, and several trim a folder by age or count as it grows.
 * Many reads and writes first check that external storage reports mounted, and caught errors are
 * logged and turned into null, false or an empty result. Bitmap saving runs on IconSaveThread and
 * BackgroundSaveThread, coordinated with loadBackgroundBitmap through the shared lock, and decoded
 * bitmaps can be kept in a small soft-reference cache.
 */
package com.veldatia.playback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import com.veldatia.loader.AppConstants;

import info.monitorenter.cpdetector.io.ASCIIDetector;
import info.monitorenter.cpdetector.io.CodepageDetectorProxy;
import info.monitorenter.cpdetector.io.JChardetFacade;
import info.monitorenter.cpdetector.io.UnicodeDetector;

import org.apache.http.util.EncodingUtils;

public final class StorageUtils {
    /**
     * Monitor shared by IconSaveThread and BackgroundSaveThread, so only one of them checks and
     * writes a target file at a time; loadBackgroundBitmap decodes under it too.
     */
    static final Object lock;
    /**
     * It is public and not final, so changing it before the first folder call moves every folder;
     * once rootDir is set, initRootDir no longer reads it.
     */
    public static String rootFolderName;
    static {
        lock = new Object();
        StorageUtils.rootFolderName = "veldatia";
        StorageUtils.appFolderName = "app";
        StorageUtils.iconFolderName = "icon";
        StorageUtils.dbFolderName = "db";
        StorageUtils.bgFolderName = "bg";
        StorageUtils.huiboFolderName = "huibo";
        StorageUtils.tmpFolderName = "tmp";
        StorageUtils.backupFolderName = "backup";
    }

    /**
     * Returns the relative path mnt/sdcard, resolved against the process working directory, after
     * trying to create it. The result of mkdir is ignored, so the File is returned whether or not
     * the folder exists.
     */
    private static File createSdcardDir() {
        File dir;
        try {
            File sdcard = new File("mnt/sdcard/");
            sdcard.mkdir();
            dir = sdcard;
        } catch(Exception e) {
            e.printStackTrace();
            dir = null;
        }

        return dir;
    }

    /**
     * Picks the first candidate that exists and lists at least one entry:
     * /storage/external_storage, then /mnt/usb/, then the platform external storage directory,
     * with /mnt as the fallback. A candidate that exists but cannot be listed makes listFiles
     * return null, the length check throws, and the catch also ends at /mnt.
     */
    public static File findStorageDir() {
        File dir;
        try {
            dir = new File("/storage/external_storage");
            if(!dir.exists() || dir.listFiles().length <= 0) {
                dir = new File("/mnt/usb/");
                if(!dir.exists() || dir.listFiles().length <= 0) {
                    dir = Environment.getExternalStorageDirectory();
                    if(dir != null && dir.exists() && dir.listFiles().length > 0) {
                        return dir;
                    }

                    dir = new File("/mnt");
                    return dir;
                }

                return dir;
            }
            return dir;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return new File("/mnt");
    }

    /**
     * Asks the cpdetector proxy, with its JChardet, ASCII and Unicode detectors, to guess the
     * charset of the content behind url. The name is returned as found, except that EUC-KR is
     * reported as GBK; no guess or a read error also yields GBK.
     */
    public static String detectCharset(URL url) {
        CodepageDetectorProxy detector = CodepageDetectorProxy.getInstance();
        detector.add(JChardetFacade.getInstance());
        detector.add(ASCIIDetector.getInstance());
        detector.add(UnicodeDetector.getInstance());
        try {
            Charset charset = detector.detectCodepage(url);
            if(charset != null) {
                String name = charset.name();
                if(name.equals("EUC-KR")) {
                    name = "GBK";
                }

                return name;
            }

            return "GBK";
        }
        catch(IOException e) {
            e.printStackTrace();
            return "GBK";
        }
    }

    /**
     * Runs the same detection as detectCharset on a local path turned into a file URL; a path that
     * cannot become a URL or cannot be read gives GBK.
     */
    public static String detectFileCharset(String path) {
        CodepageDetectorProxy detector = CodepageDetectorProxy.getInstance();
        detector.add(JChardetFacade.getInstance());
        detector.add(ASCIIDetector.getInstance());
        detector.add(UnicodeDetector.getInstance());
        File fileObject = new File(path);
        try {
            URL url = fileObject.toURL();
            Charset charset = detector.detectCodepage(url);
            
            if (charset != null) {
                String name = charset.name();
                if (name.equals("EUC-KR")) {
                    name = "GBK";
                }
                
                return name;
            }
            
            return "GBK";

        } catch(MalformedURLException ue) {
            ue.printStackTrace();
            return "GBK";
        } catch(IOException e) {
            e.printStackTrace();
            return "GBK";
        }
    }

    /**
     * The body runs only while rootDir is null, so the first call that sets it fixes the root for
     * the rest of the process. The path is the sdcard folder's text, the separator and
     * rootFolderName, for example mnt/sdcard/veldatia.
     */
    private static void initRootDir() {
        if(StorageUtils.rootDir == null) {
            try {
                StringBuilder path = new StringBuilder();
                path.append(StorageUtils.createSdcardDir());
                path.append(File.separator);
                path.append(StorageUtils.rootFolderName);
                StorageUtils.rootDir = new File(path.toString());
                if(!StorageUtils.rootDir.exists()) {
                    // Only the last folder is created, because mkdir does not make missing
                    // parents.
                    StorageUtils.rootDir.mkdir();
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Once the backup folder holds more than 20 entries, the 10 oldest are deleted; for example,
     * 23 backups leave 13, while 20 or fewer are left untouched.
     */
    public static void trimBackupFiles() {
        try {
            // getBackupDir returns null when no root could ever be set; the listFiles call then
            // throws into the catch, and nothing is deleted.
            File[] files = StorageUtils.getBackupDir().listFiles();
            if(files != null) {
                if(files.length > 20) {
                    Arrays.sort(files, new OldestFirstComparator());
                    int idx = 0;
                    while(idx < 10) {
                        files[idx].delete();
                        ++idx;
                    }
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds tmpDir from rootDir on every call and creates the folder if it is missing. If no
     * root could be set, it returns whatever tmpDir held before, which is null on the first call.
     */
    public static File getTmpDir() {
        StorageUtils.initRootDir();
        try {
            if(StorageUtils.rootDir != null) {
                StorageUtils.tmpDir = new File(StorageUtils.rootDir, StorageUtils.tmpFolderName);
                if(!StorageUtils.tmpDir.exists()) {
                    StorageUtils.tmpDir.mkdir();
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return StorageUtils.tmpDir;
    }

    /**
     * Same pattern as getTmpDir for the backup folder, which trimBackupFiles, readFile
     * and saveEncryptedFile rely on.
     */
    public static File getBackupDir() {
        StorageUtils.initRootDir();
        try {
            if(StorageUtils.rootDir != null) {
                StorageUtils.backupDir = new File(StorageUtils.rootDir, StorageUtils.backupFolderName);
                if(!StorageUtils.backupDir.exists()) {
                    StorageUtils.backupDir.mkdir();
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return StorageUtils.backupDir;
    }

    /**
     * Decrypts a file from the backup folder with an EncryptedFileStore built on "veldatia.k".
     * Returns null for a null context or filename, an unreadable file, or a decryption error.
     */
    public static String readFile(Context context, String filename) {
        String text = null;
        if(context != null && filename != null) {
            File file = new File(StorageUtils.getBackupDir(), filename);

            try
            {
                if (file.canRead()) {
                    text = new EncryptedFileStore("veldatia.k").readEncryptedText(file.getAbsolutePath());
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
                return text;
            }
            
            if(text != null)
            {
                // A leading U+FEFF byte order mark is dropped, so the returned text starts with
                // its first real character.
                if(text.startsWith("\ufeff"))
                {
                    text = text.substring(1);
                    return text;
                }
            }
        }

        return text;
    }

    /**
     * Reads a raw resource as text in AppConstants.defaultCharset; readLines closes the resource
     * stream.
     */
    public static String readRawResource(Context context, int resourceId) {
        InputStream stream = context.getResources().openRawResource(resourceId);
        return StorageUtils.readLines(stream, AppConstants.defaultCharset);
    }

    /**
     * Joins every line with "\n" and trims the result, so line endings become "\n" and outer
     * whitespace disappears; for example, "a\r\nb\r\n" comes back as "a\nb". It returns null on a
     * read or charset error, and it closes is in every case.
     */
    private static String readLines(InputStream is, String charsetName) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, charsetName));
            StringBuilder builder = new StringBuilder();

            while(true) {
                String line = reader.readLine();
                if(line == null) {
                    break;
                }

                builder.append(line).append("\n");
            }

            return builder.toString().trim();
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            StorageUtils.closeStream(is);
        }

        return null;
    }

    /**
     * Writes under /data/data/com.veldatia/ using the platform default charset. It only writes when
     * external storage reports mounted, and returns false otherwise or when opening or writing
     * throws.
     */
    private static boolean writeToPrivateFile(String str, String filename) {
        boolean result = false;
        boolean mounted = StorageUtils.isStorageMounted();
        if(mounted == true) {
            FileOutputStream fos = null;

            try {
                File f = new File("/data/data/com.veldatia/", filename);
                fos = new FileOutputStream(f);
                fos.write(str.getBytes());
                fos.flush();
            }
            catch(Exception e) {
                
                // The return false below still runs the finally block, which closes the stream
                // again; a second close of a FileOutputStream has no further effect.
                if (fos != null) {
                    try {
                        fos.close();
                        
                    }
                    catch(IOException closeError) {
                        closeError.printStackTrace();              
                    }
                }
                return false;
                
            }
            finally {
                if (fos != null) {
                    try {
                        fos.close();
                        
                    }
                    catch(IOException closeError) {
                        closeError.printStackTrace();                        
                    }
                }
            }
            // This line is reached only after both write and flush succeed.
            return true;
        }

        return result;
    }

    /**
     * Replaces the whole content of targetFile with str in the platform default charset. It
     * returns true only after the stream closes without error. It returns false when external
     * storage is not mounted or any step throws, such as createNewFile when the parent folder is
     * missing.
     */
    public static boolean writeStringToFile(File targetFile, String str) {
        boolean result = false;
        boolean mounted = StorageUtils.isStorageMounted();
        if(mounted == true) {
            try {
                if(!targetFile.exists()) {
                    targetFile.createNewFile();
                }

                FileOutputStream f = new FileOutputStream(targetFile);

                try {
                    f.write(str.getBytes());
                }
                finally {
                    f.close();
                }
                result = true;
                return result;
            }
            catch(Exception e) {
                e.printStackTrace();
                return result;
            }
        }

        return result;
    }

    /**
     * Collects the whole file in 1024-byte chunks and decodes it once at the end, so a multi-byte
     * character split across two chunks is still decoded correctly. It returns null when storage
     * is not mounted, file is null, the file cannot be opened or the encoding is unknown; an empty
     * file gives "".
     */
    public static String readFileAsString(File file, String encoding)  {
        String result = null;
        if(StorageUtils.isStorageMounted() == false || file == null) {
            return result;
        }

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);

            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int bufferSize = 1024;

            byte[] buffer = new byte[bufferSize];
            while(true) {
                int read = stream.read(buffer);
                if(read == -1) {
                    byte[] bytes = byteBuffer.toByteArray();
                    return new String(bytes, encoding);
                }

                byteBuffer.write(buffer, 0, read);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            return result;
        }
        finally {
            StorageUtils.closeStream(stream);
        }
    }

    /**
     * When from is 0, the file under /data/data/com.veldatia/ is decrypted. For any other value, the
     * raw file there is read, decoded with textEncoding. Either way slashes and spaces are removed
     * from the name ("a b/c" becomes "abc"), as saveFile does.
     */
    public static String readPrivateFile(Context context, String filename, String textEncoding, int from) {
        String text = null;
        if(context != null && filename != null) {
            if(from == 0) {
                File file = new File("/data/data/com.veldatia/", filename.replace("/", "").replace(" ", ""));

                try
                {
                    if (file.canRead()) {
                        text = new EncryptedFileStore("veldatia.k").readEncryptedText(file.getAbsolutePath());
                    }
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                    return text;
                }
                
                
            }
            else {
                try {
                    text = StorageUtils.readFileWithEncoding(new File("/data/data/com.veldatia/", filename.replace("/", "").replace(" ", "")), textEncoding);
                }
                catch(Exception e) {
                    e.printStackTrace();
                    return text;
                }
            }

            if (text != null) {
                // The byte order mark is stripped only when textEncoding matches
                // AppConstants.defaultCharset, ignoring case; with any other encoding, a leading
                // U+FEFF stays in the text.
                if(AppConstants.defaultCharset.toLowerCase().equals(textEncoding.toLowerCase()) == true)
                {
                    if(text.startsWith("\ufeff")) {
                        text = text.substring(1);
                    }

                    return text;
                }
                return text;
            }
        }

        return text;
    }

    /**
     * Uses the same chunked read as readFileAsString but decodes through EncodingUtils.getString;
     * it returns null if storage is not mounted or if opening or reading throws.
     */
    private static String readFileWithEncoding(File file, String encoding) {
        String result = null;
        boolean mounted = StorageUtils.isStorageMounted();
        if(mounted == false) {
            return result;
        }

        try {
            FileInputStream stream = new FileInputStream(file);
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
            int bufferSize = 1024;

            byte[] buffer = new byte[bufferSize];
            while(true) {
                int read = stream.read(buffer);
                if(read == -1) {
                    // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray
                    // still returns every byte read.
                    byteBuffer.close();
                    stream.close();
                    byte[] bytes = byteBuffer.toByteArray();
                    return EncodingUtils.getString(bytes, encoding);
                }

                byteBuffer.write(buffer, 0, read);
            }
        }
        catch(Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Extracts the zip stream into dest and returns the path of the last entry written.
     */
    public static String unzipTo(InputStream is, String dest) {
        // The empty string marks unmounted storage and null marks a failure while reading the zip.
        // Any other result is dest, "/" and the last entry name seen; for example, entries a.txt
        // then b/c.txt extracted into /x give "/x/b/c.txt".
        String empty = "";
        boolean stateMounted = StorageUtils.isStorageMounted();
        if(stateMounted == false) {
            return empty;
        }

        ZipInputStream zis = null;
        try {
            zis = new ZipInputStream(new BufferedInputStream(is));
            String entryName = null;
            while(true) {
            	ZipEntry entry = zis.getNextEntry();
                if(entry == null) {
                    zis.close();
                    return new StringBuilder(String.valueOf(dest)).append("/").append(entryName).toString();
                }

                FileOutputStream fos = null;
                try {
	                byte[] buffer = new byte[4096];   
	                // entryName is updated before the path check, so a skipped entry can still be
	                // the one named in the returned path; a zip with no entries gives dest
	                // followed by "/null".
	                entryName = entry.getName();
	                StringBuilder pathBuilder = new StringBuilder();
	                String path = pathBuilder.append(dest).append("/").append(entryName).toString();	                
	                File outFile = new File(path);

	                // skip entries that would end up outside the destination folder
	                if(!outFile.getCanonicalPath().startsWith(new File(dest).getCanonicalPath() + File.separator)) {
	                	// With dest "/x", the entry "../y" resolves to "/y", which lacks the "/x/"
	                	// prefix, so it is skipped. The appended separator also keeps out a
	                	// sibling such as "/xy". The finally block still runs here but has no
	                	// stream to close.
	                	continue;
	                }
	                
	                // Parent folders are created for nested entries such as b/c.txt before the
	                // file is opened.
	                File parentDir = new File(outFile.getParent());
	                if(parentDir.exists() == false) {
	                	parentDir.mkdirs();
	                }
	                
	                fos = new FileOutputStream(outFile);
	                BufferedOutputStream out = new BufferedOutputStream(fos, 4096);
	                int read;
	                // zis.read returns -1 at the end of the current entry, not the end of the
	                // archive, so this loop copies exactly one entry.
	                while((read = zis.read(buffer, 0, 4096)) != -1) {
	                    out.write(buffer, 0, read);
	                }
	
	                out.flush();
	                out.close();
                }catch(Exception re) {
                    // A failure on one entry is logged, and extraction continues with the next
                    // entry.
                    re.printStackTrace();
                }
                finally {
                    StorageUtils.closeStream(fos);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            StorageUtils.closeStream(zis);
        }
        
        return null;
    }

    /**
     * Reads a file by path with the platform default charset and ends every line with "\n" without
     * trimming, unlike readLines; for example, "a\r\nb" becomes "a\nb\n". It returns null when
     * storage is not mounted or the file cannot be read, and "" for an empty file.
     */
    public static String readTextFile(String filename) {
        String result = null;
        boolean mounted = StorageUtils.isStorageMounted();
        if(mounted == false) {
            return result;
        }

        File file = new File(filename);
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder("");
            while(true) {
                String line = reader.readLine();
                if(line == null) {
                    break;
                }

                builder.append(line).append("\n");
            }

            result = builder.toString();
            return result;
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        finally {
            StorageUtils.closeStream(stream);
        }

        return result;
    }

    /**
     * Closes a stream that may be null; a failure to close is only logged.
     */
    static void closeStream(Closeable stream) {
        if(stream != null) {
            try {
                stream.close();
            }
            catch(IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the state MEDIA_MOUNTED counts; a read-only mount, any other state or an exception
     * gives false. Many helpers here check it before touching files, including those under
     * /data/data.
     */
    private static boolean isStorageMounted()  {
        boolean mounted = false;
        try {
            String state = Environment.getExternalStorageState();
            boolean isMounted = state.equals(Environment.MEDIA_MOUNTED);
            if(isMounted == true) {
                mounted = true;
            }

            return mounted;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return mounted;
    }

    /**
     * Callers invoke this only while huiboDir is null, so once it sets huiboDir the clean-up below
     * does not run again in this process. If rootDir stays null, huiboDir also stays null.
     */
    private static void initHuiboDir() {
        StorageUtils.initRootDir();
        try {
            if(StorageUtils.rootDir != null) {
            	StorageUtils.huiboDir = new File(StorageUtils.rootDir, StorageUtils.huiboFolderName);
	            if(!StorageUtils.huiboDir.exists()) {
	                StorageUtils.huiboDir.mkdir();
	            }
	
	            // clear the folder completely once it holds too many files
	            File[] files = StorageUtils.huiboDir.listFiles();
	            // The limit is 200: a folder with 201 entries is emptied, while one with 200 is
	            // left alone, and so is one whose listing comes back null.
	            if(files == null || files.length <= 200) {
	            }
	            else {
	            	for(int i = 0; i < files.length; ++i) {
	                    files[i].delete();
	                }
	            }
            }
        }
        catch(Exception e) {
        	e.printStackTrace();
        }
    }

    /**
     * Returns a File inside the huibo folder without creating the file. If huiboDir is still null,
     * the File constructor treats the name as a path relative to the working directory.
     */
    public static File getHuiboFile(String filename) {
        if(StorageUtils.huiboDir == null) {
            StorageUtils.initHuiboDir();
        }

        return new File(StorageUtils.huiboDir, filename);
    }

    /**
     * A missing file is ignored; the folder is resolved the same way as in getHuiboFile.
     */
    public static void deleteHuiboFile(String filename) {
        if(StorageUtils.huiboDir == null) {
            StorageUtils.initHuiboDir();
        }

        File file = new File(StorageUtils.huiboDir, filename);
        if(file.exists()) {
            file.delete();
        }
    }

    /**
     * saveIconAsync does not call this method, so iconDir must be set here, directly or through
     * loadIconBitmap, before IconSaveThread can save anything.
     */
    public static void initIconDir() {
        StorageUtils.initRootDir();
        try {
            if(StorageUtils.rootDir != null) {
                StorageUtils.iconDir = new File(StorageUtils.rootDir, StorageUtils.iconFolderName);
                if(!StorageUtils.iconDir.exists()) {
                    StorageUtils.iconDir.mkdir();
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets bgDir from rootDir and creates the folder; saveBackgroundAsync, loadBackgroundBitmap
     * and hasBackgroundFile each call it first.
     */
    private static void initBgDir() {
        StorageUtils.initRootDir();
        try {
            if(StorageUtils.rootDir != null) {
                StorageUtils.bgDir = new File(StorageUtils.rootDir, StorageUtils.bgFolderName);
                if(!StorageUtils.bgDir.exists()) {
                    StorageUtils.bgDir.mkdir();
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once, and the save runs on a new IconSaveThread, so the caller gets no result.
     * Unmounted storage skips the save entirely.
     */
    public static void saveIconAsync(String iconName, Bitmap bm) {
        if(StorageUtils.isStorageMounted() == false) {
            return;
        }

        new IconSaveThread(iconName, bm).start();
    }

    /**
     * initBgDir runs on the calling thread before start, so BackgroundSaveThread finds bgDir set.
     */
    public static void saveBackgroundAsync(String filename, Bitmap bitmap) {
        if(StorageUtils.isStorageMounted() == false) {
            return;
        }

        StorageUtils.initBgDir();
        new BackgroundSaveThread(filename, bitmap).start();
    }

    /**
     * Looks for an exact, case-sensitive name match in the icon folder and decodes it with
     * BitmapFactory, which yields null for data it cannot decode. Null is also returned when
     * storage is unmounted, the folder is empty or unreadable, the name is absent, or an exception
     * is caught. Calling it sets iconDir, which IconSaveThread depends on.
     */
    public static Bitmap loadIconBitmap(String iconName) {
        Bitmap bitmap = null;
        boolean mounted = false;
        File[] files;
        try {
            mounted = StorageUtils.isStorageMounted();
            if(mounted == false) {
                return bitmap;
            }

            StorageUtils.initIconDir();
            boolean dirEmpty = true;
            if(StorageUtils.iconDir != null && StorageUtils.iconDir.listFiles() != null) {
                if(StorageUtils.iconDir.listFiles().length != 0) {
                    dirEmpty = false;
                }

                if(!dirEmpty) {
                    files = StorageUtils.iconDir.listFiles();
                    int idx = 0;
                    while(idx < files.length) {
                        if(files[idx].getName().equals(iconName)) {
                            return BitmapFactory.decodeFile(files[idx].getAbsolutePath());
                        }

                        ++idx;
                    }

                    return bitmap;
                }

                return bitmap;
            }

            return bitmap;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * Finds the exact name in the background folder first and only then takes the lock to decode
     * it. Null comes back when storage is unmounted, the folder is empty or unreadable, or the
     * name is absent.
     */
    public static Bitmap loadBackgroundBitmap(String filename) {
        Bitmap bitmap;
        int foundIndex = -1;
        boolean mounted = StorageUtils.isStorageMounted();
        if(mounted == false) {
            bitmap = null;
        }
        else {
            StorageUtils.initBgDir();
            boolean dirEmpty = true;
            if(StorageUtils.bgDir != null && StorageUtils.bgDir.listFiles() != null) {
                if(StorageUtils.bgDir.listFiles().length != 0) {
                    dirEmpty = false;
                }

                if(!dirEmpty) {
                    File[] files = StorageUtils.bgDir.listFiles();
                    int idx = 0;
                    while(idx < files.length) {
                        if(files[idx].getName().equals(filename)) {
                            foundIndex = idx;
                            break;
                        }

                        ++idx;
                    }

                    bitmap = null;
                    if(foundIndex != -1) {
                        // A background that BackgroundSaveThread is still writing is read once
                        // the write is done, never half written.
                        synchronized (StorageUtils.lock) {
                            bitmap = BitmapUtils.decodeFile(files[foundIndex]);
                        }
                    }

                    return bitmap;
                }
                else {
                    bitmap = null;
                    return bitmap;
                }
            }
            else {
                return null;
            }
        }

        return bitmap;
    }

    /**
     * Answers by exact name match over a fresh listing and, unlike the loaders, does not check
     * whether storage is mounted; an empty or unreadable folder gives false.
     */
    public static boolean hasBackgroundFile(String filename) {
        StorageUtils.initBgDir();
        boolean dirEmpty = true;
        if(StorageUtils.bgDir != null && StorageUtils.bgDir.listFiles() != null) {
            if(StorageUtils.bgDir.listFiles().length != 0) {
                dirEmpty = false;
            }

            if(!dirEmpty) {
                File[] files = StorageUtils.bgDir.listFiles();

                int idx = 0;
                while(idx < files.length) {
                    if(files[idx].getName().equals(filename)) {
                        return true;
                    }

                    ++idx;
                }

                return false;
            }
        }
        else {
            return false;
        }

        return false;
    }


    /**
     * Returns null when no cache exists yet, the tag was never stored, or the garbage collector
     * has already cleared the soft reference, so a null result means the bitmap must be loaded
     * again.
     */
    public static Bitmap getCachedBitmap(String tag) {
        Bitmap bitmap = null;
        if(StorageUtils.bitmapCache != null) {
            if(StorageUtils.bitmapCache.get(tag) != null) {
                bitmap = StorageUtils.bitmapCache.get(tag).get();
                return bitmap;
            }
        }

        return bitmap;
    }

    /**
     * The cache is created on first use and cleared all at once when it holds more than 30
     * entries, before the new one is added. For example, 31 entries plus a new tag leave just that
     * one, so at most 31 are held. Storing an existing tag replaces its reference.
     */
    public static void cacheBitmap(String tag, Bitmap bm) {
        if(StorageUtils.bitmapCache == null) {
            StorageUtils.bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
        }

        if(StorageUtils.bitmapCache.size() > 30) {
            StorageUtils.bitmapCache.clear();
        }

        StorageUtils.bitmapCache.put(tag, new SoftReference<Bitmap>(bm));
    }

    /**
     * Encrypts str into the backup folder, where readFile can decrypt it. It returns the store's
     * result, or false if the store throws.
     */
    public static boolean saveEncryptedFile(String filename, String str) {
        boolean res = false;
        
        try {
            File f = new File(getBackupDir(), filename);
            res = new EncryptedFileStore("veldatia.k").writeEncryptedText(str, f.getAbsolutePath());
            if(res == true)
            {
            	return true;
            }

        }catch(Exception e) {
            e.printStackTrace();
        }
        
        return res;
    }

    /**
     * Removes a file that saveFile wrote under /data/data/com.veldatia/. Returns false for null
     * arguments or a thrown error.
     */
    public static boolean deletePrivateFile(Context context, String filename) {
        boolean deleted = false;
        if(context != null && filename != null) {
        	try {        
	            // The name is cleaned exactly as in saveFile, so "a b/c" removes the file saved as
	            // "abc".
	            deleted = new File("/data/data/com.veldatia/", filename.replace("/", "").replace(" ", "")).delete();
        	}catch(Exception re)
        	{
        		re.printStackTrace();
        	}
        }

        return deleted;
    }
    
    /**
     * Method 0 encrypts into /data/data/com.veldatia/, without null checks on the arguments. Any
     * other method writes plain text. Either way slashes and spaces are removed from the name.
     */
    public static boolean saveFile(Context context, String filename, String str, int method) { //Supports encryption
        boolean saved = false;
        if(method == 0) { //Encrypted
            try {
                File f = new File("/data/data/com.veldatia/", filename.replace("/", "").replace(" ", ""));
                saved = new EncryptedFileStore("veldatia.k").writeEncryptedText(str, f.getAbsolutePath());
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
        else if(context != null && filename != null && str != null) {
            // The plain branch needs a non-null context, filename and str. writeToPrivateFile also
            // requires external storage to report mounted, even though the target is under
            // /data/data.
            saved = StorageUtils.writeToPrivateFile(str, filename.replace("/", "").replace(" ", ""));
        }

        return saved;
    }

    /**
     * Soft references let the garbage collector reclaim cached bitmaps under memory pressure;
     * cacheBitmap creates the map on first use.
     */
    public static HashMap<String, SoftReference<Bitmap>> bitmapCache;
    /**
     * initRootDir sets this once; the folder fields below are recomputed from it by their init or
     * getter methods.
     */
    public static File rootDir;
    public static File iconDir;
    /**
     * BackgroundSaveThread reads this field directly, so initBgDir must set it before a save
     * starts; iconDir works the same way for IconSaveThread.
     */
    public static File bgDir;
    public static File huiboDir;
    public static File tmpDir;
    public static File backupDir;
    public static String iconFolderName;
    public static String huiboFolderName;
    public static String bgFolderName;
    public static String tmpFolderName;
    public static String backupFolderName;
    public static String dbFolderName;
    public static String appFolderName;
}
