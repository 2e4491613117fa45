/*
 * Draws Okey tiles into ImageViews and stores each rendered image in a DiskCache under a key built
 * from the tile. showTile derives the key and tries the cache. On a miss it composes the image
 * with createTileBitmap and composeTileBitmap, stores it through putBitmap and writeBitmap, then
 * decodes it back from the cache. The constructor sets the target height and width, the Resources
 * used for every decode, the blank tile image and the cache. If the cache fails to open, diskCache
 * stays null and every call composes the tile anew, while faceBitmap and circleBitmap are
 * overwritten by each createTileBitmap call.
 */
package com.cyvaren.okey;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Environment;
import android.widget.ImageView;

import com.cyvaren.okey.OkeyCache.CacheDirectories;
import com.cyvaren.okey.OkeyCache.DiskCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TileImageLoader {
    private int[] emptyIntArray = new int[0];
    private int height = 0;
    private int width = 0;
    /**
     * Face images per colour, indexed by number minus one: number 1 reads index 0 and number 13
     * reads index 12, the last of the thirteen entries.
     */
    private int[] blackTileIds = {
            R.drawable.siyah1,
            R.drawable.siyah2,
            R.drawable.siyah3,
            R.drawable.siyah4,
            R.drawable.siyah5,
            R.drawable.siyah6,
            R.drawable.siyah7,
            R.drawable.siyah8,
            R.drawable.siyah9,
            R.drawable.siyah10,
            R.drawable.siyah11,
            R.drawable.siyah12,
            R.drawable.siyah13
    };

    private int[] greenTileIds = {
            R.drawable.yesil1,
            R.drawable.yesil2,
            R.drawable.yesil3,
            R.drawable.yesil4,
            R.drawable.yesil5,
            R.drawable.yesil6,
            R.drawable.yesil7,
            R.drawable.yesil8,
            R.drawable.yesil9,
            R.drawable.yesil10,
            R.drawable.yesil11,
            R.drawable.yesil12,
            R.drawable.yesil13
    };

    private int[] blueTileIds = {
            R.drawable.mavi1,
            R.drawable.mavi2,
            R.drawable.mavi3,
            R.drawable.mavi4,
            R.drawable.mavi5,
            R.drawable.mavi6,
            R.drawable.mavi7,
            R.drawable.mavi8,
            R.drawable.mavi9,
            R.drawable.mavi10,
            R.drawable.mavi11,
            R.drawable.mavi12,
            R.drawable.mavi13
    };

    private int[] redTileIds = {
            R.drawable.kirmizi1,
            R.drawable.kirmizi2,
            R.drawable.kirmizi3,
            R.drawable.kirmizi4,
            R.drawable.kirmizi5,
            R.drawable.kirmizi6,
            R.drawable.kirmizi7,
            R.drawable.kirmizi8,
            R.drawable.kirmizi9,
            R.drawable.kirmizi10,
            R.drawable.kirmizi11,
            R.drawable.kirmizi12,
            R.drawable.kirmizi13
    };

    private DiskCache diskCache;
    /**
     * 10 * 1024 * 1024 = 10,485,760, passed as the last argument when the cache is opened.
     */
    private final int cacheSize = 1024 * 1024 * 10;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;
    private int compressQuality = 100;
    private Resources resources;
    /**
     * Decoded once at its resource size in the constructor and rescaled to height by width for
     * each composed tile.
     */
    private Bitmap blankTileBitmap;
    /**
     * Scratch fields reassigned by createTileBitmap; a colour outside the four checked names
     * leaves the values from the previous call, or null on the first.
     */
    private Bitmap faceBitmap;
    private Bitmap circleBitmap;
    public TileImageLoader(Context context,int height,int width) {
        this.height = height;
        this.width = width;
        // Set before the cache opens, so tiles are still drawn when it can't.
        this.resources = context.getResources();
        try {
            // The cache directory comes from getCacheFile with a fixed name; a failed open is only
            // printed, so diskCache can be null in every later method.
            this.diskCache = DiskCache.open(getCacheFile(context, "OKEYCACHLEME"), 1, 1, cacheSize);
            this.compressFormat = Bitmap.CompressFormat.PNG;
            this.compressQuality = 100;
            System.out.println("");

        } catch (IOException e) {
            e.printStackTrace();
        }
        blankTileBitmap = BitmapFactory.decodeResource(resources,R.drawable.bos_tas);
    }

    /**
     * Takes height before width, the reverse order of Bitmap.createScaledBitmap; filter is passed on
     * as its filter argument.
     */
    private Bitmap scaleBitmap(Bitmap bitmap,int h,int w,boolean filter){

        return Bitmap.createScaledBitmap(bitmap,w,h,filter);
    }

    /**
     * Draws onto a new ARGB_8888 bitmap the size of the blank, with the face centred horizontally
     * and its top at a tenth of the height, and the circle at x = width / 3.3 and y = height / 2 +
     * height / 10. For a 100 by 150 blank and a 65 pixel face, that puts the face at (18, 15) and
     * the circle at (30, 90). Any exception is printed and the result is returned as it stands,
     * which is null if the bitmap could not be created.
     */
    private Bitmap composeTileBitmap(Bitmap blankTileBitmap,Bitmap faceBitmap,Bitmap circleBitmap){
        Bitmap result = null;
        try {
            result  = Bitmap.createBitmap(blankTileBitmap.getWidth(),blankTileBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(blankTileBitmap,0,0,null);
            canvas.drawBitmap(faceBitmap,(blankTileBitmap.getWidth()/2)-(faceBitmap.getWidth()/2),blankTileBitmap.getHeight()/10,null);
            canvas.drawBitmap(circleBitmap,(int)(blankTileBitmap.getWidth()/3.3),(blankTileBitmap.getHeight()/2)+(blankTileBitmap.getHeight()/10),null);

        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * With matchOkey set, a tile equal to okey is marked joker and drawn as a bare blank tile.
     * Otherwise the face comes from the joker image or from the colour's table at index number-1,
     * so number must be 1 to 13.
     */
    private Bitmap createTileBitmap(Tile tile,ImageView imageView,boolean matchOkey,Tile okey){
        Bitmap bitmap;
        if(matchOkey && isSameTile(okey,tile)){
            System.out.println("aaaaa");
            tile.setJoker(true);
            bitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(resources,R.drawable.bos_tas),width,height,false);
        } else{
            // A joker uses the sahte_okey face and the white circle whatever its colour and
            // number.
            if(tile.isJoker()) {
                System.out.println("aaaa2a");
                faceBitmap = BitmapFactory.decodeResource(resources, R.drawable.sahte_okey);
                circleBitmap = BitmapFactory.decodeResource(resources, R.drawable.yuvarlak_beyaz);
            }else {
                System.out.println("aaaa3a");
                if (tile.getColor().equalsIgnoreCase("kirmizi")) {
                    faceBitmap = BitmapFactory.decodeResource(resources, redTileIds[tile.getNumber() - 1]);
                    circleBitmap = BitmapFactory.decodeResource(resources, R.drawable.yuvarlak_kirmizi);
                } else if (tile.getColor().equalsIgnoreCase("yesil")) {
                    faceBitmap = BitmapFactory.decodeResource(resources, greenTileIds[tile.getNumber() - 1]);
                    circleBitmap = BitmapFactory.decodeResource(resources, R.drawable.yuvarlak_yesil);
                } else if (tile.getColor().equalsIgnoreCase("siyah")) {
                    faceBitmap = BitmapFactory.decodeResource(resources, blackTileIds[tile.getNumber() - 1]);
                    circleBitmap = BitmapFactory.decodeResource(resources, R.drawable.yuvarlak_siyah);
                } else if (tile.getColor().equalsIgnoreCase("mavi")) {
                    faceBitmap = BitmapFactory.decodeResource(resources, blueTileIds[tile.getNumber() - 1]);
                    circleBitmap = BitmapFactory.decodeResource(resources, R.drawable.yuvarlak_mavi);
                }
            }
            // Face and circle are squares sized from height alone: with height 150 the face is 150
            // / 2.3 = 65 pixels and the circle 150 / 3 = 50, while the blank takes the full height
            // by width.
            bitmap = composeTileBitmap(scaleBitmap(blankTileBitmap,height,width,false),scaleBitmap(faceBitmap,(int)(height/2.3),(int)(height/2.3),false),scaleBitmap(circleBitmap,height/3,height/3,false));
        }
        return bitmap;
    }

    private File getCacheFile(Context context, String uniqueName) {
        // Picks the external cache directory when storage is mounted or
        // CacheDirectories.isExternalStorageUnavailable returns false, else the app's internal
        // cache directory, and appends uniqueName under it.
        final String cachePath = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !CacheDirectories.isExternalStorageUnavailable() ? CacheDirectories.getDiskCacheDir(context).getPath() : context.getCacheDir().getPath();
        return new File(cachePath + File.separator + uniqueName);

    }

    /**
     * Writes bitmap as one cache entry under url. Without a cache, or with a null editor, nothing
     * is written; a failed write or an IOException aborts the edit, and an abort that also fails
     * is ignored.
     */
    private void putBitmap(String url, Bitmap bitmap) {
        DiskCache.DiskCacheEditor editor = null;

        try {
            editor = diskCache == null ? null : diskCache.edit(url);
            if (editor == null) {
                return ;
            }

            if (writeBitmap(bitmap, editor)) {
                diskCache.flush();
                editor.commit();
            } else {
                editor.abort();
            }
        } catch (IOException e) {
            try {
                if (editor != null) {
                    editor.abort();
                }
            } catch (IOException ignored) {
            }
        }
        return ;
    }

    /**
     * Compresses as PNG at quality 100 through an 8 KiB buffer and returns compress's own success
     * flag. Closing in finally pushes the buffered bytes out before putBitmap commits, and it runs
     * even when compress throws.
     */
    private boolean writeBitmap(Bitmap bitmap, DiskCache.DiskCacheEditor editor) throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(editor.newOutputStream(0), 8 * 1024);
            return bitmap.compress(compressFormat, compressQuality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * True when number and colour match, with colour ignoring case, and the second argument is not
     * a joker. Both callers pass the shown tile second, so a tile already marked joker never
     * matches; the result is a boxed Boolean unboxed in the conditions.
     */
    private Boolean isSameTile(Tile gelenTas,Tile okeyTasi){
        if(okeyTasi.getNumber()==gelenTas.getNumber() && okeyTasi.getColor().equalsIgnoreCase(gelenTas.getColor()) && !okeyTasi.isJoker())
            return true;
        else
            return false;
    }

    /**
     * matchOkey enables the match against okey; shrink shows the tile at three quarters size.
     */
    public void showTile( Tile tile,ImageView imageView,boolean matchOkey,Tile okey,boolean shrink){
        Bitmap bitmap = null;
        if(matchOkey && isSameTile(okey,tile))
            tile.setJoker(true);
        // Plain tiles are keyed by colour then number; for example, kirmizi 7 gives kirmizi7.
        String tileInfo = tile.getColor()+tile.getNumber();
        if(matchOkey && isSameTile(okey,tile))
            tileInfo = "gelenTasBosTas";
        // Any joker, including a tile just marked above because it equals okey, is keyed
        // sahteOkey, so all of them share one cache entry.
        if(tile.isJoker())
            tileInfo = "sahteOkey";
        System.out.println("getBitmap key: " + tileInfo);
        DiskCache.DiskCacheSnapshot snapshot = null;
        try {
            // On a miss the tile is built, stored and read back, so the view shows what was
            // decoded from the cache. Without a cache the built tile is shown as it is.
            snapshot = diskCache == null ? null : diskCache.get(tileInfo);
            if (snapshot == null) {
                bitmap = createTileBitmap(tile,imageView,matchOkey,okey);
                putBitmap(tileInfo,bitmap);
                snapshot = diskCache == null ? null : diskCache.get(tileInfo);
            }

            InputStream in = snapshot == null ? null : snapshot.getStream(0);
            if (in != null) {
                bitmap = BitmapFactory.decodeStream(new BufferedInputStream(in, 8 * 1024));
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
            // Integer division comes first: width 100 and height 150 give 75 by 111.
            if(shrink)
            imageView.setImageBitmap(Bitmap.createScaledBitmap(bitmap,(width/4)*3,(height/4)*3,false));
            else
            imageView.setImageBitmap(bitmap);
    }
}
