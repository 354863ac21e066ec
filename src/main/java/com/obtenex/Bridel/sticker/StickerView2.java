/*
 * Shows one image as a movable sticker inside a parent RelativeLayout, with handle buttons
 * inflated from clipsticker around it. Dragging the image moves the sticker by rewriting its
 * layout margins, and the zoom, right, bottom and rotate handles rescale, stretch or turn it. The
 * flip and close handles mirror the image or remove the sticker from its parent. The touch
 * listeners share the start fields: each listener fills them on ACTION_DOWN and reads them on
 * ACTION_MOVE, so a move only makes sense after that same listener saw the down. The frozen flag
 * makes every handler ignore input, and handlers cast getParent() to RelativeLayout.
 */
package com.obtenex.Bridel.sticker;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obtenex_Bridel.R;

public class StickerView2 extends RelativeLayout {
	public interface DoubleTapListener {		
	}
	/**
	 * Taken from resource display metrics and read only by centerSticker; the size limits use
	 * screenSize instead.
	 */
	int screenWidth, screenHeight;
	public LayoutInflater inflater;
	RelativeLayout parentLayout;
	ImageView stickerImage;
	RelativeLayout stickerLayout;	
	Activity activity;
	/**
	 * Gesture start state shared by all touch listeners; its meaning depends on the listener, e.g.
	 * touchStartX is a finger offset from the left margin when dragging but a vector from the
	 * center when rotating.
	 */
	int touchStartX, touchStartY, centerX, centerY, startWidth, startHeight, startLeftMargin, startRightMargin, startTopMargin;
	float startRotation;	
	// Shadow
	Bitmap image, shadowBitmap;
	Button closeButton;	
	// Options
	boolean fullImage;	
	// Freezing
	boolean frozen = false;
	/**
	 * Kept so setImage can reapply it after swapping the bitmap.
	 */
	float opacity = 1;
	Button zoomButton;
	Button rightButton, bottomButton, flipButton, rotateButton, outlineButton;
	/**
	 * Holds {width, height} from DisplayHelper; only the width is read, so the initial size and
	 * every size limit scale with screen width.
	 */
	int[] screenSize;
	DoubleTapListener doubleTapListener;
	
	com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions;
	public StickerView2(Activity context, com.nostra13.universalimageloader.core.DisplayImageOptions displayOptions, String imagePath) {
		super(context);
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;
		activity = context;
		
		screenSize = new DisplayHelper(activity).getScreenSize();
		stickerLayout = this;
		this.displayOptions = displayOptions;
		// Reset touch and center positions
		touchStartX = touchStartY = centerX = centerY = 0;
		// Get views
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.clipsticker, this, true);
		
		// Starts as a square half the screen width across, e.g. 540 by 540 on a 1080-pixel-wide
		// screen.
		LayoutParams layoutParams = new LayoutParams(this.screenSize[0]/2,this.screenSize[0]/2);
		stickerLayout.setLayoutParams(layoutParams);
				
		stickerImage = findViewById(R.id.stikerimage);
		stickerImage.setTag(Color.WHITE);
		
		closeButton = findViewById(R.id.close);
		rotateButton = findViewById(R.id.rotate);
		zoomButton = findViewById(R.id.zoom);
		rightButton = findViewById(R.id.right);
		bottomButton = findViewById(R.id.bottom);
		flipButton = findViewById(R.id.flip);
		outlineButton = findViewById(R.id.outring);
		
		
		Bitmap launcherBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
		
		
		stickerImage.setImageBitmap(launcherBitmap);
		
		// The launcher bitmap set just above stays visible until ImageLoader loads imagePath into the
		// same ImageView with displayOptions.
		ImageLoader.getInstance().displayImage(imagePath, stickerImage, displayOptions);
			
		// Set listeners
		stickerImage.setOnTouchListener(new DragListener());
		zoomButton.setOnTouchListener(new ScaleRotateListener());
		rightButton.setOnTouchListener(new ResizeWidthListener());			
		bottomButton.setOnTouchListener(new ResizeHeightListener());
		rotateButton.setOnTouchListener(new RotateListener());
		closeButton.setOnClickListener(new CloseClickListener());
		flipButton.setOnClickListener(new FlipClickListener());
		
		centerSticker();
	}
	// Build a flat gray shadow from the bitmap's alpha
	public Bitmap createShadow(final Bitmap originalBitmap) {
		
		final Bitmap shadow = Bitmap.createBitmap(originalBitmap.getWidth(),
				originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(shadow);
		 
		final int[] offset = new int[2];
		 
		// extractAlpha yields an alpha-only copy and fills offset with where it must be drawn to
		// line up with the original.
		Bitmap shadowOriginal = originalBitmap.extractAlpha(new Paint(), offset);
		 
		Paint shadowPaint = new Paint();
		shadowPaint.setColor(0xFF555555);
		
		Bitmap scaledShadow = Bitmap.createScaledBitmap(shadowOriginal,
		shadowOriginal.getWidth(), shadowOriginal.getHeight(), false);			
		// An alpha-only bitmap is drawn in the paint's color, so opaque pixels become the gray and
		// transparent ones stay clear.
		canvas.drawBitmap(scaledShadow, offset[0], offset[1], shadowPaint);
		shadowOriginal.recycle();
		return shadow;
	}
	// Center sticker on screen
	public void centerSticker() {
		this.parentLayout = ((RelativeLayout) getParent());	
	LayoutParams layoutParams = (LayoutParams) stickerLayout.getLayoutParams();
		// Set margins to center
		layoutParams.topMargin = (screenHeight / 2 - 400);
		layoutParams.leftMargin = (screenWidth / 2 - 400);
		stickerLayout.setLayoutParams(layoutParams);
	}
	// Set opacity
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setOpacity(final float opacity) {
		this.opacity = opacity;
		stickerImage.setAlpha(opacity);
	}
	public void hideControls() {
		// DragListener makes all seven handles visible again on the next touch down on the image.
		closeButton.setVisibility(View.GONE);
		rotateButton.setVisibility(View.GONE);
		zoomButton.setVisibility(View.GONE);			
		flipButton.setVisibility(View.GONE);
			rightButton.setVisibility(View.GONE);
		bottomButton.setVisibility(View.GONE);			
		outlineButton.setVisibility(View.GONE);
		
	}	
	// Get opacity
	@SuppressLint("NewApi")
	public float getOpacity() {
		return stickerImage.getAlpha();
	}

	// Change the color
	public void setColor(final int color) {
		
		// The tag holds the last color and starts at white, which leaves the image unchanged.
		// Since setImage casts the tag back to Integer, anything stored there must stay an Integer.
		stickerImage.getDrawable().setColorFilter(null);
		// With no added light, the filter scales each RGB channel by the color's channel over 255;
		// for example 0xFF00FF00 keeps green and zeroes red and blue.
		ColorFilter colorFilter = new LightingColorFilter
		(color, 0);
		stickerImage.getDrawable().setColorFilter(colorFilter);
		stickerImage.setTag(color);
		stickerLayout.performLongClick();

	}

	
	// Freeze controls
	public void setFreeze(final boolean frozen) {
		// While frozen, every touch listener returns true at once, consuming the gesture, and the
		// close and flip clicks are skipped.
		this.frozen = frozen;
	}
	// Change the image
	@SuppressLint("NewApi")
	public void setImage(final Bitmap image) {
		// Only the first bitmap is stored and its shadow built once; later calls show that stored
		// bitmap again.
		if (this.image == null) {
			this.image = image;
			shadowBitmap = createShadow(this.image);
		}
		if (fullImage)
			stickerImage.setImageBitmap(this.image);
		else {
			stickerImage.setImageBitmap(this.image);
			// Clearing the background resource leaves only the bitmap visible when fullImage is
			// false.
			stickerImage.setBackgroundResource(0);
		}
		// setImageBitmap installs a new drawable, so the opacity and the color filter kept in the
		// tag are applied again.
		stickerImage.setAlpha(opacity);
		setColor((Integer)stickerImage.getTag());

		stickerLayout.performLongClick();
	}
	// Set double tap listener
	public void setOnDoubleTapListener(final DoubleTapListener doubleTapListener) {
		this.doubleTapListener = doubleTapListener;
	}
	class CloseClickListener implements OnClickListener {
		@Override
		public void onClick(final View v) {
			if (!frozen) {
				// The parent is looked up at click time, and its click is performed before this
				// sticker is removed from it.
				parentLayout = ((RelativeLayout) getParent());
				parentLayout.performClick();
				parentLayout.removeView(stickerLayout);
			}
		}
	}
	class FlipClickListener implements OnClickListener {
		/**
		 * Odd clicks mirror the image horizontally and even clicks restore it. Clicks while frozen
		 * are not counted.
		 */
		public int clickCount = 0;	
		@Override
		@SuppressLint("NewApi")
		public void onClick(final View v) {
			if (!frozen) {
				clickCount++;
				parentLayout = ((RelativeLayout) getParent());
				parentLayout.performClick();
				if (clickCount == 1)
				{		
					// A negative X scale mirrors the image about its pivot while keeping its size.
					stickerImage.setScaleX(-1);
				}
				if (clickCount == 2)
				{
					stickerImage.setScaleX(1);
					clickCount = 0;
				}
			}
		}		
	}
	class DragListener implements OnTouchListener {
		final GestureDetector gestureDetector = new GestureDetector(activity,
				new TapIgnoreGestureListener());
		@Override
		public boolean onTouch(final View view, final MotionEvent event) {
			// Returning true while frozen still consumes the event without moving anything.
			if (frozen)
				return frozen;
			LayoutParams layoutParams = (LayoutParams) stickerLayout.getLayoutParams();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:				
				// A touch down reveals all handles again after hideControls.
				stickerLayout.performClick();		
				closeButton.setVisibility(View.VISIBLE);
				rotateButton.setVisibility(View.VISIBLE);
				zoomButton.setVisibility(View.VISIBLE);			
				flipButton.setVisibility(View.VISIBLE);
				outlineButton.setVisibility(View.VISIBLE);
				rightButton.setVisibility(View.VISIBLE);
				bottomButton.setVisibility(View.VISIBLE);
				// Record touch offset from the margins
				touchStartX = (int) (event.getRawX() - layoutParams.leftMargin);
				touchStartY = (int) (event.getRawY() - layoutParams.topMargin);
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				// Move image (set margins)
				final int touchX = (int) event.getRawX();
				final int touchY = (int) event.getRawY();
				parentLayout = ((RelativeLayout) getParent());
				// Set margins bounds
				if ((touchX - touchStartX > -(stickerLayout.getWidth() * 1 / 2)
						&& touchX - touchStartX < parentLayout.getWidth()
								- stickerLayout.getWidth() / 2)) {					
					layoutParams.leftMargin = touchX - touchStartX;
					
				}		
				if ((touchY - touchStartY > -(stickerLayout.getHeight() * 1 / 2)
						&& touchY - touchStartY < parentLayout.getHeight()
								- stickerLayout.getHeight() / 2)) {					
					layoutParams.topMargin = touchY - touchStartY;
					
				}
				
				// Large negative right and bottom margins enlarge the room RelativeLayout computes
				// between margins, so a sticker pushed past the right or bottom edge is not shrunk
				// to fit.
				layoutParams.rightMargin = -1000;
				layoutParams.bottomMargin = -1000;			
				
				stickerLayout.setLayoutParams(layoutParams);	
				
				break;	
			}		
			stickerLayout.invalidate();
			gestureDetector.onTouchEvent(event);			
			return true;
		}

		class TapIgnoreGestureListener extends GestureDetector.SimpleOnGestureListener {
			@Override
			public boolean onDoubleTap(final MotionEvent event) {
				return false;
			}
		}
	}
	
	
	
	
	
 
	class ResizeWidthListener implements OnTouchListener {
		@Override
		public boolean onTouch(final View view, final MotionEvent event) {
			if (frozen)
				return frozen;
			final int touchX = (int) event.getRawX();
			LayoutParams layoutParams = (LayoutParams) stickerLayout.getLayoutParams();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartX = touchX;
				startWidth = stickerLayout.getWidth();
				startHeight = stickerLayout.getHeight();
				int[] coords = new int[2];
				stickerLayout.getLocationOnScreen(coords);
				
				startLeftMargin = layoutParams.leftMargin;
				startRightMargin = layoutParams.rightMargin;
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				// Resize width
				int distanceX = touchX - touchStartX;
				// Width grows by twice the drag because the left margin moves back by the drag,
				// keeping the center fixed; e.g. width 300 dragged 20 pixels right becomes 340 and
				// its left margin drops by 20.
				int changeToWidth = startWidth + distanceX * 2;		
				// Accepted widths lie strictly between a sixth and one and a half screen widths,
				// 180 to 1620 on a 1080-pixel screen; outside that the params are set unchanged.
				if (changeToWidth > (screenSize[0]/6) && changeToWidth < (screenSize[0]/2)+screenSize[0]) {
					layoutParams.width = changeToWidth;				
					layoutParams.leftMargin = startLeftMargin - distanceX;
					
				}
				stickerLayout.setLayoutParams(layoutParams);
				break;
			}
			stickerLayout.invalidate();
			return true;
		}
	}
 


	
	class ScaleRotateListener implements OnTouchListener {
		@Override
		@TargetApi(Build.VERSION_CODES.HONEYCOMB)
		public boolean onTouch(final View view, final MotionEvent event) {
			
		LayoutParams layoutParams = (LayoutParams) stickerLayout.getLayoutParams();
			
			if (frozen)
				return frozen;
			// Scale/rotate
			final int touchX = (int) event.getRawX();
			final int touchY = (int) event.getRawY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartX = touchX;
				touchStartY = touchY;
				startWidth = stickerLayout.getWidth();
				startHeight = stickerLayout.getHeight();
				int[] coords = new int[2];
				stickerLayout.getLocationOnScreen(coords);
				
				startLeftMargin = layoutParams.leftMargin;
				startTopMargin = layoutParams.topMargin;				
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				final int rawXChange = touchX - touchStartX;
				final int rawYChange = touchY - touchStartY;				
				int changeWidth, changeHeight;
				// Direction of the drag in degrees, shifted into 0 to 360.
				float angle = (float) Math.toDegrees(Math
						.atan2(rawYChange, rawXChange));
				if (angle < 0)
					angle += 360;
				// Project the drag onto the sticker's rotated horizontal axis
				int projectedX = (int) (Math.sqrt(rawXChange
						* rawXChange + rawYChange * rawYChange) * Math.cos(Math
						.toRadians(angle
								- stickerLayout.getRotation())));
				changeWidth = projectedX * 2 + startWidth;
				// Only used in the bounds check below; the layout height is set from changeWidth.
				changeHeight = (int) (Math.sqrt(projectedX
						* projectedX + rawYChange * rawYChange) * Math
						.sin(Math.toRadians(angle
								- stickerLayout.getRotation()))) * 2 + startHeight;
				
				// Both candidate sizes must fall inside the same width-based range as the resize
				// handles.
				if (changeWidth > (screenSize[0]/6) && changeWidth < (screenSize[0]/2)+screenSize[0] && changeHeight > (screenSize[0]/6) && changeHeight < (screenSize[0]/2)+screenSize[0]){					
				layoutParams.width = changeWidth;				
				// Keeping the start margins pins the top-left corner, so scaling grows the sticker
				// right and down.
				layoutParams.leftMargin = startLeftMargin;
				// Height takes the new width, so a scale drag leaves the sticker square.
				layoutParams.height = changeWidth;				
				layoutParams.topMargin = startTopMargin;					
				}
				stickerLayout.setLayoutParams(layoutParams);
				break;				
			}		
			stickerLayout.invalidate();
			return true;
		}
	}
	
	class ResizeHeightListener implements OnTouchListener {
		@Override
		public boolean onTouch(final View view, final MotionEvent event) {
			if (frozen)
				return frozen;			
			final int touchY = (int) event.getRawY();
			LayoutParams layoutParams = (LayoutParams) stickerLayout.getLayoutParams();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = touchY;
				startHeight = stickerLayout.getHeight();
				int[] coords = new int[2];
				stickerLayout.getLocationOnScreen(coords);				
				startTopMargin = layoutParams.topMargin;					
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				// Resize height
				int distanceY = touchY - touchStartY;
				// Height changes by twice the drag while the top margin shifts by the drag,
				// keeping the vertical center fixed.
				int changeToHeight = startHeight + distanceY * 2;		
				// The height limits use screen width, not screen height.
				if (changeToHeight > (screenSize[0]/6) && changeToHeight < (screenSize[0]/2)+screenSize[0]) {
					layoutParams.height = changeToHeight;				
					layoutParams.topMargin = startTopMargin - distanceY;									
				}			
				stickerLayout.setLayoutParams(layoutParams);
				break;
			}
			stickerLayout.invalidate();
			return true;
		}
	}
	class RotateListener implements OnTouchListener {
		@Override
		@SuppressLint("NewApi")
		public boolean onTouch(final View view, final MotionEvent event) {
			if (frozen)
				return frozen;			
			LayoutParams layoutParams = (LayoutParams) stickerLayout.getLayoutParams();			
			parentLayout = ((RelativeLayout) getParent());
			int[] parentCoords = new int[2];
			parentLayout.getLocationOnScreen(parentCoords);
			// Touch points are made relative to the parent so they match the margin-based center.
			final int touchX = ((int) event.getRawX()) - parentCoords[0];
			final int touchY = ((int) event.getRawY()) - parentCoords[1];
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Set center, starting touch point, and starting rotation
				startRotation = stickerLayout.getRotation();
				// set center of the image
				centerX = layoutParams.leftMargin + getWidth() / 2;
				centerY = layoutParams.topMargin + getHeight() / 2;
				// set start point of touch
				touchStartX = touchX - centerX;
				// Y is measured upward from the center so atan2 gives counterclockwise angles.
				touchStartY = centerY
						- touchY;				
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_POINTER_DOWN:
				break;
			case MotionEvent.ACTION_POINTER_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				// Starting touch vector relative to the center
				int startX = touchStartX;
				int startY = touchStartY;					
				// Angle between the starting and current touch vectors
				final int moveToX = touchX - centerX;
				final int moveToY = centerY - touchY;
				// Subtracting the current angle from the start angle turns counterclockwise math
				// angles into the clockwise sense of setRotation; e.g. start (100, 0) at 0 degrees
				// and current (0, -100) at -90 give turnAngle 90.
				int turnAngle = (int) (Math.toDegrees(Math.atan2(startY, startX)) - Math
						.toDegrees(Math.atan2(moveToY, moveToX)));
				if (turnAngle < 0)
					turnAngle += 360;
				// Rotate
				stickerLayout
						.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				stickerLayout
						.setRotation((turnAngle + startRotation) % 360);
				break;
			}		
			stickerLayout.invalidate();
			return true;
		}
	}
}
