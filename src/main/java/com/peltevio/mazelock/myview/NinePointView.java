/*
 * Draws a three-by-three grid of touch targets and records the order in which a finger passes
 * through them as a string of digit ids 0 to 8. onMeasure builds the grid from the view width.
 * onTouchEvent adds a point on a press inside it, and on each move into a new point close enough
 * to the last one, appending to both the static lockString and pathList. onDraw paints the idle
 * images, the connecting segments, the selected images and, after greenView, the success images.
 * Lifting the finger sets the static isUp, and the board stays frozen until finishDraw clears
 * everything, which the next touch also does.
 */
package com.peltevio.mazelock.myview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.peltevio.mazelock.activity.R;

import java.util.ArrayList;

public class NinePointView extends View {

	/**
	 * The buffer is static, so every instance and both setting activities read and clear the same
	 * one. Each selected point adds one digit: pressing point 0, then moving through 1 and 4,
	 * gives "014".
	 */
	public static StringBuffer lockString = new StringBuffer();
	/**
	 * Set on ACTION_UP and cleared only by finishDraw. While it is true, touches are not recorded.
	 */
	public static boolean isUp = false;
	private int moveX;
	private int moveY;
	/**
	 * Field initializers run after the View super constructor, so getResources already works here.
	 * The radii below are derived from the decoded widths.
	 */
	private Bitmap defaultBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.black);
	private Bitmap successBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.green);
	private int defaultBitmapRadius = defaultBitmap.getWidth()/2;
	private Bitmap selectedBitmap =  BitmapFactory.decodeResource(this.getResources(), R.drawable.red);
	private int selectedBitmapDiameter = selectedBitmap.getWidth();
	private int selectedBitmapRadius = selectedBitmapDiameter/2;
	private PointInfo[] points = new PointInfo[9];
	private PointInfo startPoint = null;
	/**
	 * Holds the centre of the last accepted point. It starts at (0,0) and is reset to (0,0), so a
	 * move into a point with no earlier press on one is measured from the view's top-left corner.
	 */
	private int startX = 0;
	private int startY = 0;
	private int width;
	/**
	 * Both bounds are compared with squared distances from getLength, not with pixel lengths.
	 * MAXLENGTH is exactly twice MINLENGTH.
	 */
	private final int MAXLENGTH = 51200;
	private final int MINLENGTH=25600;
	private Bitmap bitmapHorizontal;
	private Bitmap bitmapVertical;
	private Bitmap bitmapSlash;
	private Bitmap bitmapBackslash;
	/**
	 * Entries are appended together with lockString, so entry i is the point for character i. The
	 * list may repeat a point and is used only to draw segments.
	 */
	private ArrayList<PointInfo> pathList;
	public NinePointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		bitmapHorizontal = BitmapFactory.decodeResource(this.getResources(), R.drawable.a_1);
		bitmapVertical=BitmapFactory.decodeResource(this.getResources(), R.drawable.a_2);
		bitmapSlash=BitmapFactory.decodeResource(this.getResources(), R.drawable.a_3);
		bitmapBackslash=BitmapFactory.decodeResource(this.getResources(), R.drawable.a_4);
		pathList = new ArrayList<PointInfo>();
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The grid is rebuilt on every measure pass, so the array holds no points until the first
		// measure. Only the width is used, not the height.
		width = MeasureSpec.getSize(widthMeasureSpec);
		initpoints(points);
		
	}
	private void initpoints(PointInfo[] pointArray){
		 int len = points.length;
		 int seletedSpacing = 60;//9个格子的间距
		 // The first column starts half the leftover width in. For example, a width of 720 gives
		 // (720 - 420) / 2 = 150, and a 100-pixel selected image then puts the columns at 150, 310
		 // and 470.
		 int seletedX = (width-seletedSpacing*7)/2;//起始点X，选中图片的左坐标
		 System.out.println(seletedX+"================****==================="+seletedX);
		 System.out.println(seletedX+"================****==================="+seletedX);
		 System.out.println(seletedX+"================****==================="+selectedBitmapDiameter);
		 System.out.println(seletedX+"================****==================="+width);
		 int seletedY = 35;//起始点Y，选中图片的上坐标
		 // Shifts the idle image so both images share a centre. With a selected radius of 50 and
		 // an idle radius of 30, defaultX = 150 + 50 - 30 = 170.
		 int defaultX = selectedBitmapRadius + seletedX - defaultBitmapRadius;//圆圈X，左坐标
		 int defaultY = selectedBitmapRadius + seletedY - defaultBitmapRadius;//圆圈Y，上坐标
		 for (int i = 0; i < len; i++) {
			// 换行
			if (i == 3 || i == 6) {
				seletedX = (width-seletedSpacing*7)/2;
				seletedY += selectedBitmapDiameter + seletedSpacing;
				defaultX = selectedBitmapRadius + seletedX - defaultBitmapRadius;
				defaultY += selectedBitmapDiameter + seletedSpacing;
			}
			points[i] = new PointInfo(i, defaultX, defaultY, seletedX, seletedY);
			seletedX += selectedBitmapDiameter + seletedSpacing;
			defaultX += selectedBitmapDiameter + seletedSpacing;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// After a finished gesture, the next event only clears the board. Returning false for its
		// ACTION_DOWN means the view gets no further events of that gesture, so a new pattern
		// needs a new press.
		if(isUp){
			finishDraw();
			return false;
		}
		handlingEvent(event);
		return true;
	}
	/**
	 * Returns the squared distance, which avoids a square root. From (0,0) to (3,4) it gives 9 +
	 * 16 = 25.
	 */
	public int getLength(int startX,int startY,int nextX,int nextY){
		int lenX = Math.abs(startX-nextX);
		int lenY = Math.abs(startY-nextY);
		return lenX*lenX+lenY*lenY;
	}
	public Boolean isCanDraw(int startX,int startY,int nextX,int nextY){
		if(getLength(startX, startY, nextX, nextY)>MAXLENGTH){
			return false;
		}else{return true;}
	}
	private void handlingEvent(MotionEvent event){
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//按下时，选中所在的点
				int downX = (int) event.getX();
				int downY = (int) event.getY();
				// Takes the first point whose hit square contains the press. A press outside every
				// point selects nothing and leaves startPoint, startX and startY unchanged.
				for (PointInfo temp : points) {
					if(temp.isInMyPlace(downX, downY)){
						temp.setSelected(true);
						//将选中的点，存下，其中心X，Y坐标。
						startPoint = temp;
						startX = temp.getCenterX();
						startY = temp.getCenterY();
						lockString.append(temp.getId());
						pathList.add(temp);
						break;
					}
				}
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				moveX = 0;
				moveY = 0;
				startX = 0;
				startY = 0;
				// Freezes the pattern. lockString keeps its digits until finishDraw, so the
				// activities can read them after the finger lifts.
				isUp = true;
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				moveX = (int)event.getX();
				moveY = (int) event.getY();
				for (PointInfo temp : points) {
					if(temp.isInMyPlace(moveX, moveY)){
						// Only the last-added point is checked, so returning to an earlier point
						// appends its id again. Ids are single digits 0 to 8, so the character
						// minus '0' equals the id. Returning here also skips invalidate.
						if(lockString.length()!=0&&lockString.charAt(lockString.length()-1)-'0'==temp.getId()){
							//仍停留在最后添加的点上，不再处理
							return;
						}
						// A point whose squared distance from the last centre exceeds MAXLENGTH is
						// not selected, and this move adds nothing.
						if(!isCanDraw(startX,startY,temp.getCenterX(),temp.getCenterY())){
							break;
						}
						else{temp.setSelected(true);
						startX = temp.getCenterX();
						startY = temp.getCenterY();
						pathList.add(temp);
						lockString.append(temp.getId());}
						break;
					}
				}
				invalidate();
				break;
		}
	}
	//设置所有点为绿色
	public void greenView(){
		// This method does not invalidate, so the green images appear only on the next redraw.
		for (PointInfo temp : points) {
			temp.setSuccess(true);
		}
	}
	//初始化，去掉所有选中项（包括手指滑动路径和颜色），准备下一次触摸滑动，
	public void finishDraw(){
		// removeAll with the list itself empties pathList on the first pass; later passes find it
		// already empty.
		for (PointInfo temp : points) {
			temp.setSelected(false);
			temp.setSuccess(false);
			pathList.removeAll(pathList);
		}
		// This also clears any digits an activity has not yet copied, so callers read lockString
		// before calling finishDraw.
		lockString.delete(0, lockString.length());
		isUp = false;
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Drawing order sets the layering: idle images first, then segments and red selected
		// images, then green success images on top.
		for (PointInfo pointInfo : points) {
			canvas.drawBitmap(defaultBitmap, pointInfo.getDefaultX(), pointInfo.getDefaultY(), null);
			System.out.println("================================pointInfo.getDefaultX():"+pointInfo.getDefaultX()+"pointInfo.getDefaultY():"+pointInfo.getDefaultY()+"===="+selectedBitmapDiameter);
		}
		drawNinePoint(canvas);
		drawSuccessNinePoint(canvas);
		super.onDraw(canvas);
	}

	private void drawSuccessNinePoint(Canvas canvas) {
		for (PointInfo pointInfo : points) {
			if(pointInfo.isSuccess){
				canvas.drawBitmap(successBitmap, pointInfo.getSeletedX(), pointInfo.getSeletedY(), null);
			}
		}
	}

	private void drawNinePoint(Canvas canvas) {
		//判断是否有初始选中点
		if(startPoint!=null){
			drawEachLine(canvas,pathList);
		}
		for (PointInfo pointInfo : points) {
			if(pointInfo.isSelected()){
				canvas.drawBitmap(selectedBitmap, pointInfo.getSeletedX(), pointInfo.getSeletedY(), null);
			}
		}
	}
	/**
	 * Draws one image per consecutive pair, placed 50 pixels up and left of the upper-left corner
	 * of the box spanned by the two centres. Above MINLENGTH, steps going down-left or up-right
	 * draw the slash image and steps going down-right or up-left draw the backslash image; such
	 * pairs that share an X or a Y draw nothing. Up to MINLENGTH, an equal Y draws the horizontal
	 * image and anything else draws the vertical one. A repeated point, at distance 0, draws
	 * nothing.
	 */
	private void drawEachLine(Canvas canvas,ArrayList<PointInfo> pointList){
		for(int i=0;i<pointList.size();i++){
			PointInfo point = pointList.get(i);
			// The last point has no successor to connect to.
			if(i==pointList.size()-1){
				break;
			}
			PointInfo nextPoint = pointList.get(i+1);
			int result = getLength(point.getCenterX(),point.getCenterY(),nextPoint.getCenterX(),nextPoint.getCenterY());
			if(result>MINLENGTH){
				if(point.getCenterY()<nextPoint.getCenterY()&&point.getCenterX()>nextPoint.getCenterX()){
					canvas.drawBitmap(bitmapSlash, nextPoint.getCenterX()-50, point.getCenterY()-50, null);
				}else if(point.getCenterY()>nextPoint.getCenterY()&&point.getCenterX()<nextPoint.getCenterX()){
					canvas.drawBitmap(bitmapSlash, point.getCenterX()-50, nextPoint.getCenterY()-50, null);
				}else if(point.getCenterY()<nextPoint.getCenterY()&&point.getCenterX()<nextPoint.getCenterX()){
					canvas.drawBitmap(bitmapBackslash, point.getCenterX()-50, point.getCenterY()-50, null);
				}else if(point.getCenterY()>nextPoint.getCenterY()&&point.getCenterX()>nextPoint.getCenterX()){
					canvas.drawBitmap(bitmapBackslash, nextPoint.getCenterX()-50, nextPoint.getCenterY()-50, null);
				}
			}else if(result>0&&result<=MINLENGTH){
				if(point.getCenterY()==nextPoint.getCenterY()){
					if(point.getCenterX()<nextPoint.getCenterX()){
						canvas.drawBitmap(bitmapHorizontal, point.getCenterX()-50, point.getCenterY()-50, null);
					}else{
						canvas.drawBitmap(bitmapHorizontal, nextPoint.getCenterX()-50, nextPoint.getCenterY()-50, null);
					}
				}else if(point.getCenterY()<nextPoint.getCenterY()){
					canvas.drawBitmap(bitmapVertical, point.getCenterX()-50, point.getCenterY()-50, null);
				}else{
					canvas.drawBitmap(bitmapVertical, nextPoint.getCenterX()-50, nextPoint.getCenterY()-50, null);
				}
			}
		}
	}
	
	/**
	 * A non-static inner class, so its hit box and centre use the outer view's selected image
	 * size. seletedX and seletedY give the top-left of that square, and defaultX and defaultY give
	 * where the idle image goes.
	 */
	private class PointInfo {
		private int id;
		private int defaultX;
		private int defaultY;
		private int seletedX;
		private int seletedY;
		private boolean isSuccess;
		//是否选中
		private boolean selected;
	
		public boolean isSuccess() {
			return isSuccess;
		}
		public void setSuccess(boolean isSuccess) {
			this.isSuccess = isSuccess;
		}
		public PointInfo(int id, int defaultX, int defaultY, int seletedX,
				int seletedY) {
			this.id = id;
			this.defaultX = defaultX;
			this.defaultY = defaultY;
			this.seletedX = seletedX;
			this.seletedY = seletedY;
		}
		public boolean isSelected() {
			return selected;
		}
		public void setSelected(boolean selected) {
			this.selected = selected;
		}
		public int getId() {
			return id;
		}
		public int getDefaultX() {
			return defaultX;
		}
		public int getDefaultY() {
			return defaultY;
		}
		public int getSeletedX() {
			return seletedX;
		}
		public int getSeletedY() {
			return seletedY;
		}
		
		/**
		 * For example, a seletedX of 150 with a radius of 50 gives a centre X of 200.
		 */
		public int getCenterX(){
			return seletedX+selectedBitmapRadius;
		}
		public int getCenterY(){
			return seletedY+selectedBitmapRadius;
		}
		//判断在不在该点内
		public boolean isInMyPlace(int x,int y){
			boolean isInX = false;
			boolean isInY = false;
			
			// The bounds are strict, so the border does not count: with a seletedX of 150 and a
			// diameter of 100, only x from 151 to 249 is a hit.
			if(x>seletedX&&x<seletedX + selectedBitmapDiameter){
				isInX = true;
			}
			if(y>seletedY &&y< seletedY + selectedBitmapDiameter){
				isInY = true;
			}
			return isInX&&isInY;
		}

	}
}
