/*
 * onInitLayoutAfter sets up the header, loads the picture with Bimp.revitionImageSize and adds a
 * CropView that fills the container. CropView fits the bitmap into its own size in onSizeChanged
 * and keeps the frame in view coordinates. Touch events change the frame, and getCroppedBitmap
 * maps it back to bitmap pixels. save compresses that result, so the output's resolution follows
 * the loaded bitmap rather than the file on disk.
 */
package com.dorrirel.business.utils.screenshot;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.dorrirel.business.ui.component.Bimp;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ToastUtils;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at the "path" extra: a frame over the picture is moved by dragging inside it
 * and resized by dragging its corners. "确定" writes the part inside the frame to a new JPEG file
 * beside the picture and returns RESULT_OK with its path under "path"; back returns
 * RESULT_CANCELED without data.
 */
public class CropImageActivity extends BaseActivity {

    private HeaderView headerView;
    private CropView cropView;
    private String path;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.view_crop_image);
        headerView = (HeaderView) findViewById(R.id.crop_header_view);
        headerView.setTitle("裁剪图片");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headerView.setRightText("确定");
        headerView.setRightIsVisible(true);
        headerView.setRightIconIsVisible(false);
        headerView.setRightTextIsVisible(true);
        headerView.setRightOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });

        // If the extra is missing or the picture cannot be loaded, the screen closes with
        // RESULT_CANCELED.
        path = getIntent().getStringExtra("path");
        Bitmap bitmap = null;
        if (path != null) {
            try {
                bitmap = Bimp.revitionImageSize(path);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap == null) {
            ToastUtils.showShort("图片读取失败");
            setResult(RESULT_CANCELED);
            finish();
            // Returning here leaves cropView unset; the activity is already finishing.
            return;
        }
        // The view is built in code and added filling the container, so its onSizeChanged receives
        // the container's size.
        cropView = new CropView(this);
        cropView.setBitmap(bitmap);
        ((FrameLayout) findViewById(R.id.crop_container)).addView(cropView,
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    private void save() {
        // This is the whole bitmap when the view has no size yet or the frame maps to no pixels.
        Bitmap cropped = cropView.getCroppedBitmap();
        File source = new File(path);
        File dir = source.getParentFile();
        // The output goes beside the source when that folder is writable, and into the app's cache
        // folder otherwise.
        if (dir == null || !dir.canWrite()) {
            dir = getCacheDir();
        }
        // A millisecond timestamp in the name keeps repeated crops from overwriting each other or
        // the source.
        File out = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(out);
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showShort("图片保存失败");
            // On failure no result is set and the screen stays open, so the user can try again;
            // the finally block still closes the stream.
            return;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
        Intent data = new Intent();
        // The absolute path lets the caller open the file whichever folder was chosen.
        data.putExtra("path", out.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig config) {
        headerView.setKitkat(config);
    }

    /**
     * The picture fitted into the view, with the crop frame over it.
     */
    public static class CropView extends View {
        /**
         * The mode is chosen on ACTION_DOWN and kept until the gesture ends; corners are tested
         * before the inside, so a touch near a corner resizes instead of moving.
         */
        private static final int NONE = 0, MOVE = 1, LEFT_TOP = 2, RIGHT_TOP = 3, LEFT_BOTTOM = 4, RIGHT_BOTTOM = 5;

        /**
         * Until setBitmap is called, nothing is drawn and size changes are ignored.
         */
        private Bitmap bitmap;
        /** Where the picture is drawn. */
        private final RectF imageRect = new RectF();
        /** The frame, in view coordinates, always inside imageRect. */
        private final RectF frame = new RectF();
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint shadePaint = new Paint();
        /**
         * Half the side, in pixels, of the square around each corner that grabs it: 24dp is 72px
         * at density 3.
         */
        private final float touchArea;
        /**
         * Smallest frame side, in pixels, allowed while resizing.
         */
        private final float minSide;
        private int mode = NONE;
        /**
         * The last pointer position, so each move applies only the change since the previous
         * event.
         */
        private float lastX;
        private float lastY;

        public CropView(Context context) {
            this(context, null);
        }

        public CropView(Context context, AttributeSet attrs) {
            super(context, attrs);
            float density = getResources().getDisplayMetrics().density;
            touchArea = 24 * density;
            minSide = 48 * density;
            framePaint.setColor(Color.WHITE);
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setStrokeWidth(2 * density);
            shadePaint.setColor(Color.argb(128, 0, 0, 0));
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            requestLayout();
            invalidate();
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // With no bitmap or a zero size, imageRect stays empty and getCroppedBitmap returns
            // the whole bitmap.
            if (bitmap == null || w == 0 || h == 0) {
                return;
            }
            // Fit-centre scaling: a 2000x1000 bitmap in a 1080x1500 view takes scale min(0.54,
            // 1.5) = 0.54. It is drawn at 1080x540 with its top at (1500 - 540) / 2 = 480, and the
            // frame is inset 108 and 54 px.
            float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
            float dw = bitmap.getWidth() * scale;
            float dh = bitmap.getHeight() * scale;
            imageRect.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
            // The frame starts on the middle 80% of the picture.
            frame.set(imageRect);
            frame.inset(dw * 0.1f, dh * 0.1f);
        }

        /**
         * The part of the picture inside the frame, in the picture's own pixels.
         */
        public Bitmap getCroppedBitmap() {
            if (imageRect.width() == 0) {
                return bitmap;
            }
            // In that example, 2000 / 1080 is about 1.85 bitmap pixels per view pixel; one factor
            // serves both axes because the fit kept the aspect ratio.
            float scale = bitmap.getWidth() / imageRect.width();
            Rect src = new Rect(
                    Math.round((frame.left - imageRect.left) * scale),
                    Math.round((frame.top - imageRect.top) * scale),
                    Math.round((frame.right - imageRect.left) * scale),
                    Math.round((frame.bottom - imageRect.top) * scale));
            // Rounding can push an edge past the bitmap, and intersect trims it to the bitmap
            // bounds.
            src.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight());
            if (src.width() <= 0 || src.height() <= 0) {
                return bitmap;
            }
            return Bitmap.createBitmap(bitmap, src.left, src.top, src.width(), src.height());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (bitmap == null) {
                return;
            }
            // A null source rect scales the whole bitmap into imageRect.
            canvas.drawBitmap(bitmap, null, imageRect, null);
            // Four bands shade the picture outside the frame: full-width strips above and below,
            // and side strips only between frame.top and frame.bottom, so no area is darkened
            // twice.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, frame.top, shadePaint);
            canvas.drawRect(imageRect.left, frame.bottom, imageRect.right, imageRect.bottom, shadePaint);
            canvas.drawRect(imageRect.left, frame.top, frame.left, frame.bottom, shadePaint);
            canvas.drawRect(frame.right, frame.top, imageRect.right, frame.bottom, shadePaint);
            // The outline is drawn last so it stays on top of the shade.
            canvas.drawRect(frame, framePaint);
        }

        private boolean near(float x, float y, float px, float py) {
            // A square test: the touch counts only when it is within touchArea on both axes.
            return Math.abs(x - px) <= touchArea && Math.abs(y - py) <= touchArea;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (near(x, y, frame.left, frame.top)) {
                        mode = LEFT_TOP;
                    } else if (near(x, y, frame.right, frame.top)) {
                        mode = RIGHT_TOP;
                    } else if (near(x, y, frame.left, frame.bottom)) {
                        mode = LEFT_BOTTOM;
                    } else if (near(x, y, frame.right, frame.bottom)) {
                        mode = RIGHT_BOTTOM;
                    } else if (frame.contains(x, y)) {
                        mode = MOVE;
                    } else {
                        mode = NONE;
                    }
                    lastX = x;
                    lastY = y;
                    // Returning true on ACTION_DOWN is what makes the view receive the MOVE events
                    // that follow.
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - lastX;
                    float dy = y - lastY;
                    lastX = x;
                    lastY = y;
                    moveFrame(dx, dy);
                    invalidate();
                    return true;
                // UP, CANCEL and every other action end the drag; a second finger going down
                // carries pointer index bits in getAction, so it lands here too.
                default:
                    mode = NONE;
                    return true;
            }
        }

        private void moveFrame(float dx, float dy) {
            switch (mode) {
                case MOVE:
                    // The change is clamped so the whole frame stays inside imageRect: with
                    // frame.left at 100, imageRect.left at 0 and dx of -150, dx becomes -100.
                    dx = Math.max(imageRect.left - frame.left, Math.min(imageRect.right - frame.right, dx));
                    dy = Math.max(imageRect.top - frame.top, Math.min(imageRect.bottom - frame.bottom, dy));
                    frame.offset(dx, dy);
                    break;
                case LEFT_TOP:
                    // Each dragged edge is held between the picture edge and the opposite edge
                    // minus minSide, so the frame neither leaves the picture nor gets smaller than
                    // minSide.
                    frame.left = clamp(frame.left + dx, imageRect.left, frame.right - minSide);
                    frame.top = clamp(frame.top + dy, imageRect.top, frame.bottom - minSide);
                    break;
                case RIGHT_TOP:
                    frame.right = clamp(frame.right + dx, frame.left + minSide, imageRect.right);
                    frame.top = clamp(frame.top + dy, imageRect.top, frame.bottom - minSide);
                    break;
                case LEFT_BOTTOM:
                    frame.left = clamp(frame.left + dx, imageRect.left, frame.right - minSide);
                    frame.bottom = clamp(frame.bottom + dy, frame.top + minSide, imageRect.bottom);
                    break;
                case RIGHT_BOTTOM:
                    frame.right = clamp(frame.right + dx, frame.left + minSide, imageRect.right);
                    frame.bottom = clamp(frame.bottom + dy, frame.top + minSide, imageRect.bottom);
                    break;
                default:
                    break;
            }
        }

        private static float clamp(float value, float min, float max) {
            return Math.max(min, Math.min(max, value));
        }
    }
}
