/*
 * Builds and shows a two-slot image ad dialog around a prepared ad view. buildLayout creates the
 * view tree once and wires the click listeners. showAd then attaches PreparedAd.view into the
 * centre container and may put a pre-fetched image in the top-left slot. It then calls
 * showAdFromList to fill the remaining left and right slots with distinct cached ad images. The
 * list cursor and background index are static, so every instance shares them and successive shows
 * keep rotating through the ad list and the frame backgrounds; buildLayout must have run before
 * showAd, which writes into the views it creates.
 */
package com.garmerex.game.ads.banner;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.garmerex.game.ads.AdConfig;
import com.garmerex.game.ads.PreparedAd;
import com.garmerex.game.ads.image.BitmapDecoder;
import com.garmerex.game.ads.image.ImageCache;
import com.garmerex.game.ads.model.AdInfo;
import com.garmerex.game.borstmoto.R;

import java.util.List;

public class BannerAd extends AdDialog
{
	/**
	 * Start of the rotating scan in showAdFromList, set to 6, 7 or 8 when the class loads. It only
	 * grows and is taken modulo the list size at each use, so a list of 4 with a cursor of 7
	 * begins at entry 3.
	 */
	private static int adCursor = random.nextInt(3) + 6;
	private static int randomOffset = random.nextInt(3);
	/**
	 * Index into backgrounds, taken modulo its length; rotateBackground advances it after each
	 * successful show.
	 */
	private static int backgroundIndex = 0;
	private RelativeLayout frameLayout;
	private ImageView topImage;
	private ImageView bottomImage;
	private LinearLayout rightColumn;
	private ImageView rightTopImage;
	private ImageView rightBottomImage;
	private ImageView closeButton;
	private LinearLayout adContainer;
	private LinearLayout imageRow;
	private LinearLayout leftColumn;
	/**
	 * Scale factors that buildLayout sets relative to a 480 by 800 reference screen; they size
	 * only the close button and the small margins.
	 */
	private float widthScale = 1.0F;
	private float heightScale = 1.0F;
	/**
	 * Size of the prepared ad view in pixels. buildLayout recomputes it as 305 by 255 times the
	 * density, so these initial values apply only before that call.
	 */
	private int adWidth = 305;
	private int adHeight = 255;
	/**
	 * Links of the ads now in the left and right slots; the right slot is filled only with a link
	 * different from topUrl.
	 */
	String topUrl;
	String rightUrl;
	/**
	 * Whether each slot holds an image for the current show; showAd clears both before refilling.
	 */
	private boolean topLoaded = false;
	private boolean rightLoaded = false;

	public BannerAd(Activity activity) {
		super(activity);
	}

	/**
	 * Needs the image views to exist, which is why buildLayout calls it near its end. Both left
	 * images share one listener and both right images share another, so the star strip under an
	 * image responds to a click the same way as the image.
	 */
	private void setClickListeners() {
		this.closeButton.setOnClickListener(new CloseClickListener(this));
		LeftAdClickListener leftClickListener = new LeftAdClickListener(this);
		this.topImage.setOnClickListener(leftClickListener);
		this.bottomImage.setOnClickListener(leftClickListener);
		RightAdClickListener rightClickListener = new RightAdClickListener(this);
		this.rightTopImage.setOnClickListener(rightClickListener);
		this.rightBottomImage.setOnClickListener(rightClickListener);
	}

	/**
	 * Views are placed by id: the close button sits above the frame (100) and is right-aligned to
	 * it, the ad container sits below the close button (101), and the image row sits below the ad
	 * container (105). At density 2 the frame is 630 by 780 pixels and the ad area 610 by 510; on
	 * a 720 by 1280 screen the close button is 60 by 69 pixels.
	 */
	protected void buildLayout() {
		this.widthScale = Math.min(AdConfig.screenWidth, AdConfig.screenHeight) / 480.0F;
		this.heightScale = Math.max(AdConfig.screenWidth, AdConfig.screenHeight) / 800.0F;
		this.adWidth = ((int)(305.0D * AdConfig.density));
		this.adHeight = ((int)(255.0D * AdConfig.density));
		int frameWidth = (int)(315.0D * AdConfig.density);
		int frameHeight = (int)(390.0D * AdConfig.density);
		this.rootLayout = new RelativeLayout(this.activity);
		this.frameLayout = new RelativeLayout(this.activity);
		RelativeLayout.LayoutParams frameParams = new RelativeLayout.LayoutParams(frameWidth, frameHeight);
		this.frameLayout.setBackgroundResource(this.backgrounds[(backgroundIndex % this.backgrounds.length)]);
		this.frameLayout.setId(100);
		frameParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.rootLayout.addView(this.frameLayout, frameParams);
		this.closeButton = new ImageView(this.activity);
		RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams((int)(40.0F * this.widthScale),
																				  (int)(46.0F * this.widthScale));
		// The negative margins pull the button 15 scaled units right and down, so it overlaps the
		// frame's top-right corner.
		closeParams.addRule(RelativeLayout.ABOVE, 100);
		closeParams.addRule(RelativeLayout.ALIGN_RIGHT, 100);
		closeParams.rightMargin = ((int)(-15.0F * this.widthScale));
		closeParams.bottomMargin = ((int)(-15.0F * this.heightScale));
		this.closeButton.setImageResource(R.drawable.banner_close);
		this.closeButton.setBackgroundColor(Color.TRANSPARENT);
		this.closeButton.setId(101);
		this.rootLayout.addView(this.closeButton, closeParams);
		this.adContainer = new LinearLayout(this.activity);
		// Five pixels larger each way than the ad view it will hold.
		RelativeLayout.LayoutParams adContainerParams = new RelativeLayout.LayoutParams(
				this.adWidth + 5, this.adHeight + 5);
		adContainerParams.topMargin = ((int)(5.0F * this.heightScale));
		adContainerParams.addRule(RelativeLayout.BELOW, 101);
		adContainerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.adContainer.setId(105);
		this.rootLayout.addView(this.adContainer, adContainerParams);
		this.imageRow = new LinearLayout(this.activity);
		this.imageRow.setOrientation(LinearLayout.HORIZONTAL);
		this.imageRow.setGravity(Gravity.CENTER_HORIZONTAL);
		RelativeLayout.LayoutParams imageRowParams = new RelativeLayout.LayoutParams(frameWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
		imageRowParams.addRule(RelativeLayout.BELOW, 105);
		imageRowParams.topMargin = ((int)(1.5F * this.heightScale));
		imageRowParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		this.imageRow.setBackgroundColor(Color.TRANSPARENT);
		this.rootLayout.addView(this.imageRow, imageRowParams);
		// Padding on each slot image, 1.5 dp, which is 3 pixels at density 2.
		int padding = (int)(1.5D * AdConfig.density);
		this.leftColumn = new LinearLayout(this.activity);
		this.leftColumn.setOrientation(LinearLayout.VERTICAL);
		this.leftColumn.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams leftColumnParams = new LinearLayout.LayoutParams((int)(150.0D * AdConfig.density),
																					   LinearLayout.LayoutParams.WRAP_CONTENT);

		this.topImage = new ImageView(this.activity);
		LinearLayout.LayoutParams topAdLayout = new LinearLayout.LayoutParams((int)(150.0D * AdConfig.density),
																						 (int)(100.0D * AdConfig.density));
		this.topImage.setPadding(padding, padding, padding, padding);
		this.topImage.setBackgroundColor(Color.TRANSPARENT);
		this.topImage.setTag(this.clickTag);
		this.leftColumn.addView(this.topImage, topAdLayout);

		this.bottomImage = new ImageView(this.activity);
		this.bottomImage.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams bottomImageParams = new LinearLayout.LayoutParams((int)(150.0D * AdConfig.density),
																						   (int)(25.0D * AdConfig.density));
		this.bottomImage.setPadding(padding, padding, padding, padding);
		this.bottomImage.setImageResource(R.drawable.star_bg);
		this.bottomImage.setBackgroundColor(Color.TRANSPARENT);
		this.bottomImage.setTag(this.clickTag);
		this.leftColumn.addView(this.bottomImage, bottomImageParams);
		this.imageRow.addView(this.leftColumn, leftColumnParams);

		this.rightColumn = new LinearLayout(this.activity);
		this.rightColumn.setOrientation(LinearLayout.VERTICAL);
		this.rightColumn.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams rightColumnParams = new LinearLayout.LayoutParams((int)(150.0D * AdConfig.density),
																					    LinearLayout.LayoutParams.WRAP_CONTENT);

		this.rightTopImage = new ImageView(this.activity);
		LinearLayout.LayoutParams rightTopAdLayout = new LinearLayout.LayoutParams((int)(150.0D * AdConfig.density),
																							(int)(100.0D * AdConfig.density));
		this.rightTopImage.setPadding(padding, padding, padding, padding);
		this.rightTopImage.setBackgroundColor(Color.TRANSPARENT);
		this.rightTopImage.setTag(this.clickTag);
		this.rightColumn.addView(this.rightTopImage, rightTopAdLayout);

		this.rightBottomImage = new ImageView(this.activity);
		this.rightBottomImage.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams rightBottomImageParams = new LinearLayout.LayoutParams((int)(150.0D * AdConfig.density),
																					   (int)(25.0D * AdConfig.density));
		this.rightBottomImage.setPadding(padding, padding, padding, padding);
		this.rightBottomImage.setImageResource(R.drawable.star_bg);
		this.rightBottomImage.setBackgroundColor(Color.TRANSPARENT);
		this.rightBottomImage.setTag(this.clickTag);
		this.rightColumn.addView(this.rightBottomImage, rightBottomImageParams);
		this.imageRow.addView(this.rightColumn, rightColumnParams);
		// The listeners need the views, and the content view is set only once the tree is
		// complete.
		setClickListeners();
		setContentView(this.rootLayout);
	}
	
	@Override
	protected boolean showAd(int adSourceType) {
		boolean shown = false;
		if ((!this.enabled) || (!attachPreparedView())) {
			return shown;
		}
		// Cleared on every show, so slots filled by an earlier show do not count as filled now.
		this.topLoaded = false;
		this.rightLoaded = false;
		setState(2);

		// A pre-fetched ad, if present, takes the left slot first
		if ((this.preparedLink != null) && (this.preparedImage != null)) {
			// If decoding fails, topLoaded stays false and showAdFromList fills the top slot from
			// the list instead.
			Bitmap preparedBitmap = BitmapDecoder.decode(ImageCache.localPath(this.preparedImage));
			if (preparedBitmap != null) {
				this.topImage.setImageBitmap(preparedBitmap);
				this.topUrl = this.preparedLink;
				this.topLoaded = true;
			}
		}
		shown = showAdFromList();
		if (!shown) {
			shown = tryFallbackAd();
		}
		if (shown) {
			rotateBackground();
		}
		return shown;
	}

    @Override
	protected void reset() {
		showCount = 0;
		super.reset();
	}

	/**
	 * Succeeds only when PreparedAd.view exists and PreparedAd.status is 1. A view with no parent
	 * is added directly. A view held by another group is removed from it first, because an Android
	 * view can have only one parent. A view already in adContainer is left where it is; all three
	 * cases return true.
	 */
	protected boolean attachPreparedView() {
		boolean attached = false;
		if (PreparedAd.view != null && PreparedAd.status == 1) {
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(adWidth,
					adHeight);
			ViewGroup parent = (ViewGroup) PreparedAd.view.getParent();
			if (parent == null) {
				adContainer.addView(PreparedAd.view, layoutParams);
			} else if (parent != adContainer) {
				parent.removeView(PreparedAd.view);
				adContainer.addView(PreparedAd.view, layoutParams);
			}
			attached = true;
		}
		return attached;
	}

	// Fills the two image slots with distinct ads, starting at a rotating position in the list
	protected boolean showAdFromList()
	{
		// Visits each entry at most once per call; an empty list skips the loop and returns false.
		// For example, 4 ads with a cursor of 7 are visited at indexes 3, 0, 1, 2. Entries with no
		// logo link, an unavailable link or no decodable cached image are passed over.
		List<AdInfo> ads = adSource.getAds();
		int size = ads.size();
		for (int i = 0; i < size; i++) {
			AdInfo ad = ads.get(adCursor++ % size);
			String logoUrl = ad.logoUrl;
			if ((!TextUtils.isEmpty(logoUrl)) && (adSource.isAvailable(logoUrl, this.appContext)))
			{
				// The image shown comes from the URL built from the ad id and is read from its
				// local cache path, while the slot records logoUrl as its link.
				String detailUrl = buildImageUrl(ad.id, 2);

				Bitmap bitmap = BitmapDecoder.decode(ImageCache.localPath(detailUrl));
				if (bitmap != null)
				{
					// The top slot is filled first. A later entry goes right only if its link
					// differs from the top one, so the two slots never show the same link, and an
					// entry matching topUrl is skipped.
					if (!this.topLoaded) {
						this.topImage.setImageBitmap(bitmap);
						this.topLoaded = true;
						this.topUrl = logoUrl;
					} else if (!logoUrl.equals(this.topUrl))
					{
						this.rightTopImage.setImageBitmap(bitmap);
						this.rightLoaded = true;
						this.rightUrl = logoUrl;
					}

				}

			}

			// Returns as soon as both slots are filled, leaving adCursor just past the entry that
			// completed the pair, so the next show continues from there.
			if ((this.rightLoaded) && (this.topLoaded)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Returns false, so when the list pass cannot fill both slots, showAd reports that nothing was
	 * shown.
	 */
	protected boolean tryFallbackAd()
	{
		return false;
	}
	
	
	/**
	 * The pre-increment moves past the background chosen in buildLayout: with 3 backgrounds and
	 * index 0, the frame switches to backgrounds[1]. AdConfig is told of the show here, once per
	 * successful showAd.
	 */
	protected void rotateBackground() {
		this.frameLayout.setBackgroundResource(this.backgrounds[(++backgroundIndex % this.backgrounds.length)]);
		AdConfig.onAdShown();
	}
}
