/*
 * Backs a sectioned list whose card rows each show two rendered card faces, each with a radio. One
 * face comes from the stored card named by the summary's company field and the other is parsed
 * from its title. A face missing from the cache is drawn to a bitmap on the calling thread, then
 * cropped and cached on a small thread pool and set on its image view through the handler. The
 * radio listeners fill selectedCards and enable the activity's OK button while it is non-empty.
 * The constructor needs an Activity context whose layout already holds that button.
 */
package com.quavovo.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.quavovo.activity.R;
import com.quavovo.app.QuavovoApplication;
import com.quavovo.data.DataHelper;
import com.quavovo.model.CardDetail;
import com.quavovo.model.ContactSummary;
import com.quavovo.util.DensityUtil;
import com.quavovo.util.XmlParser;
import com.quavovo.view.CardFaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class RepeatCardAdapter extends SectionListAdapter {

	private Context context;
	/**
	 * Left padding added when rendering and cropped off again by ThumbnailTask; renderToBitmap
	 * overwrites it on every render.
	 */
	int horizontalPadding = 5;
	/**
	 * Starts as 10 dp and is turned into pixels in the constructor; it is added to the rendered
	 * height and cropped off the top.
	 */
	int verticalPadding = 10;
	
	private int memoryLimit = (int)Runtime.getRuntime().maxMemory();
	/**
	 * maxMemory is in bytes, so the cache holds up to an eighth of the heap; e.g. a 256 MB heap
	 * gives 32 MB.
	 */
	private int cacheSize = memoryLimit / 8;
	/**
	 * Created on the constructing thread, so posted thumbnails are set on that thread's looper.
	 */
	Handler handler = new Handler();
	private BitmapApplier bitmapApplier = new ImageViewBitmapApplier(this);
	private String cardSuffix;
	
	/**
	 * Cards with a checked radio; the radio listeners add and remove entries here.
	 */
	ArrayList<com.quavovo.model.ContactSummary> selectedCards;
	
    private LruCache<String, android.graphics.Bitmap> bitmapCache;
    Button okButton;
	
    private ThreadPoolExecutor executor;
	
	public RepeatCardAdapter(Context context){
		this(context,null);
	}
	
	public RepeatCardAdapter(Context context,List<com.quavovo.model.ContactSummary> cards){
		this.context=context;
		verticalPadding = DensityUtil.dpToPx(verticalPadding);
		
		cardSuffix = this.context.getString(R.string.t_organization_text_cardsuffix);
		
		// Fails unless context is an Activity whose current layout holds this button.
		okButton = (Button) ((Activity) context).findViewById(R.id.select_repeat_ok_btn);
		okButton.setEnabled(false);
		
		selectedCards = new ArrayList<com.quavovo.model.ContactSummary>();
		
		// 创建缓存和线程池.
		bitmapCache = new BitmapLruCache(this,cacheSize);
		// Two core threads, at most four, with extra idle threads ending after 3 seconds. The LIFO
		// queue hands out the newest task first, so rows bound last are drawn first.
		executor = new ThreadPoolExecutor(2, 4, 3, TimeUnit.SECONDS,
                new com.nostra13.universalimageloader.core.assist.deque.LIFOLinkedBlockingDeque());

		// 设置名片.
		setCards(cards);
	}
	
	public void setCards(List<com.quavovo.model.ContactSummary> cards) {

		items.clear();
		if (cards != null && cards.size() > 0) {
			items.addAll(cards);
		}
		selectedCards.clear();
		notifyDataSetChanged();
		
	}

	@Override
	public View createNormalView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			LayoutInflater inflater=LayoutInflater.from(context);
			convertView=inflater.inflate(R.layout.view_select_repeat_card_item, parent,false);
			CardHolder holder = new CardHolder(this);
			holder.existImage = (ImageView) convertView.findViewById(R.id.repeat_card_exist_iv);
			holder.uploadImage = (ImageView) convertView.findViewById(R.id.repeat_card_upload_iv);
			holder.existRadio = (RadioButton) convertView.findViewById(R.id.select_repeat_card_exist_rb);
			holder.uploadRadio = (RadioButton) convertView.findViewById(R.id.select_repeat_card_upload_rb);
			
			holder.existRadio.setChecked(false);
			holder.uploadRadio.setChecked(false);
			
			convertView.setTag(holder);
		}
		return convertView;
		
	}

	@Override
	public void bindNormalView(int position, View convertView) {
		ContactSummary card = (ContactSummary) getItem(position);
		
		if (card == null)
			return;
		
		// Only rows with itemType 0 are card rows. Others are left as created.
		if (card.itemType == 0) {
			
			/******************获取员工卡和组织名片*********************/
			CardHolder holder = (CardHolder) convertView.getTag();
			// The stored card's face is cached under the company field. A hit sets the image now.
			// A miss loads the card, replaces its photo with the sync info and renders it here,
			// leaving the crop to the pool.
			if (getCachedBitmap(card.getCompany()) != null) {
				Bitmap bm = getCachedBitmap(card.getCompany());
	            holder.uploadImage.setImageBitmap(bm);
	        } else {
	        	
	        	CardDetail cardDetail2 = DataHelper.getCardById(card.getCompany());
	        	cardDetail2.photo = DataHelper.getSyncInfo(card.getCompany());
	        	
	        	CardFaceView cardFaceView2 = new CardFaceView(context, cardDetail2);
	        	Bitmap bitmapImage2 = renderToBitmap(cardFaceView2);
	        	
	            executor.execute(new ThumbnailTask(this,holder.uploadImage,
	            		bitmapImage2,
	            		card.getCompany(), 
	            		bitmapApplier));
	            
	        }
			
			/*****************获取本地名片***************************/
            if (getCachedBitmap(card.getName()) != null) {
            	 Bitmap bm = getCachedBitmap(card.getName());
            	 holder.existImage.setImageBitmap(bm);
	         } else {
	        	 // The other face is drawn from a CardDetail parsed from the title, with the name
	        	 // field as its job and as the cache key.
	        	 String title = card.getTitle();
	        	 CardDetail cardDetail = new CardDetail();
	        	 cardDetail.photo = new XmlParser(context,title).getResult();
	        	 cardDetail.setJob(card.getName());
	        	 cardDetail.setGroupIndex(0);
	        	 CardFaceView cardFaceView = new CardFaceView(context, cardDetail);
	        	 Bitmap bitmap_image = renderToBitmap(cardFaceView);
	        	 executor.execute(new ThumbnailTask(this,holder.existImage,
	        			 bitmap_image,
	        			 card.getName(),
	        			 bitmapApplier));
	        	 
	         }
			
            // Listeners are replaced on every bind so a recycled row acts on the card it now
            // shows. The old ones are dropped first, so setting the radios from the selection
            // (a selected card's phone holds the id of the card kept) touches no card.
            holder.existRadio.setOnCheckedChangeListener(null);
            holder.uploadRadio.setOnCheckedChangeListener(null);
            holder.existRadio.setChecked(selectedCards.contains(card) && card.getName().equals(card.getPhone()));
            holder.uploadRadio.setChecked(selectedCards.contains(card) && card.getCompany().equals(card.getPhone()));
            holder.existRadio.setOnCheckedChangeListener(new ExistCheckedListener(this,holder,card));
            holder.uploadRadio.setOnCheckedChangeListener(new UploadCheckedListener(this,holder,card));
            
            // 标签 211/212 区分点击的是哪张名片
            RepeatCardClickListener repeatCardClickListener = new RepeatCardClickListener(this,holder);
            holder.existImage.setTag(Integer.valueOf(211));
            holder.existImage.setOnClickListener(repeatCardClickListener);
            holder.uploadImage.setTag(Integer.valueOf(212));
            holder.uploadImage.setOnClickListener(repeatCardClickListener);
			
		}

	}
	
	@Override
	public View createSectionView(int position, View convertView,
			ViewGroup parent) {
		if(convertView==null){
			LayoutInflater inflater=LayoutInflater.from(context);
			convertView=inflater.inflate(R.layout.view_excard_header, parent,false);
			RepeatCardHeaderHolder holder=new RepeatCardHeaderHolder(this);
			holder.letterView=(TextView)convertView.findViewById(R.id.header_letter);
			convertView.setTag(holder);
		}
		return convertView;
	}

	@Override
	public void bindSectionView(int position, View convertView) {
		ContactSummary card = (ContactSummary) getItem(position);
		if(card==null)
			return;
		
		// Section rows carry itemType 1. cardSuffix is a format string that receives subtitle.
		if (card.itemType == 1) {
			RepeatCardHeaderHolder holder = (RepeatCardHeaderHolder) convertView.getTag();
			holder.letterView.setText(String.format(cardSuffix,card.subtitle));
		}
	}
	
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public ArrayList<com.quavovo.model.ContactSummary> getSelectedCards() {
		return selectedCards;
	}
	
	public Bitmap renderToBitmap(CardFaceView cardFaceView){ 
		cardFaceView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
		// Portrait faces get a sixth of the screen width as left padding, other faces 5 dp; e.g. a
		// 1080-pixel wide screen gives 180.
		if(cardFaceView.getViewWidth() < cardFaceView.getViewHeight()){
			horizontalPadding = QuavovoApplication.displayMetrics.widthPixels / 6;
		}else{
			horizontalPadding = DensityUtil.dpToPxFloat(5.0F);
		}
		
		// The view is laid out larger by both paddings, and ThumbnailTask crops the same amounts
		// off the left and top. With the padding unchanged, the thumbnail keeps the face's
		// measured width and height.
		cardFaceView.layout(0, 0, cardFaceView.getViewWidth()+horizontalPadding, cardFaceView.getViewHeight()+verticalPadding);
		cardFaceView.buildDrawingCache();
		return cardFaceView.getDrawingCache();
	}
	
	/**
	 * 对Bitmap处理
	 */
	Bitmap cropBitmap(Bitmap bitmap, RectF rectF,RectF fullRect){
		Bitmap bmp = null;
		int []colors_dst=null;
		float resultWidth=rectF.width();
		float resultHeight=rectF.height();
		
		// Copies the part of bitmap covered by rectF, taken relative to fullRect's origin, with
		// size and start clamped to the bitmap's bounds.
		if(resultWidth > bitmap.getWidth()){
			resultWidth = bitmap.getWidth();
		}
		
		if(resultHeight > bitmap.getHeight()){
			resultHeight = bitmap.getHeight();
		}
		
		int resultWidth2=(int) Math.min(resultWidth,bitmap.getWidth());
		int resultHeight2=(int) Math.min(resultHeight,bitmap.getHeight());
		
		// A rect starting before fullRect's origin starts at 0 instead.
		int start_x = (int) (rectF.left - fullRect.left >=0 ? rectF.left - fullRect.left : 0);
		int start_y = (int) (rectF.top - fullRect.top >=0 ? rectF.top - fullRect.top : 0);
		
		// Shrinks so the copy ends at the bitmap's edge; e.g. a 300x200 bitmap with start (20,30)
		// and size 300x200 copies 280x170.
		if((start_x + resultWidth2) > bitmap.getWidth()){
			resultWidth2 = bitmap.getWidth() - start_x;
		}
		
		if((start_y + resultHeight2) > bitmap.getHeight()) {
			resultHeight2 = bitmap.getHeight() - start_y;
		}
		
		colors_dst=new int[resultWidth2*resultHeight2];
		
		bitmap.getPixels(colors_dst,0, resultWidth2, start_x, start_y, resultWidth2, resultHeight2);
		
		// ARGB_4444 stores two bytes per pixel, half of ARGB_8888, at the cost of color depth.
		bmp=Bitmap.createBitmap(colors_dst, resultWidth2, resultHeight2,Bitmap.Config.ARGB_4444); 
		
		return bmp; 
	}
	
	
	void cacheBitmap(String card_id, Bitmap bitmap) {
		// The first bitmap under a key stays until evicted; later ones for the same key are
		// dropped, and null is never stored.
		if(getCachedBitmap(card_id) == null && bitmap != null){
			bitmapCache.put(card_id,bitmap);
		}
	}
	
	private Bitmap getCachedBitmap(String card_id) {
		return bitmapCache.get(card_id);
	}
}
