// Stand-in for the AndEngine engine/renderer class Entity: a node of the scene tree with a position,
// rotation, scale, colour, visibility, z-index, children, entity modifiers and update handlers.
// Nothing is rendered: the draw pass only walks the visible tree and calls the draw hooks.
package org.anddev.andengine.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public class Entity implements IEntity {

	private static final Comparator<IEntity> Z_INDEX_COMPARATOR = new Comparator<IEntity>() {
		@Override
		public int compare(final IEntity pEntityA, final IEntity pEntityB) {
			return pEntityA.getZIndex() - pEntityB.getZIndex();
		}
	};

	protected float mX;
	protected float mY;
	protected final float mInitialX;
	protected final float mInitialY;

	protected float mRotation;
	protected float mRotationCenterX;
	protected float mRotationCenterY;
	protected float mScaleX = 1;
	protected float mScaleY = 1;
	protected float mScaleCenterX;
	protected float mScaleCenterY;

	protected float mRed = 1;
	protected float mGreen = 1;
	protected float mBlue = 1;
	protected float mAlpha = 1;

	protected boolean mVisible = true;
	protected boolean mChildrenVisible = true;
	protected boolean mIgnoreUpdate;
	protected int mZIndex;
	private int mTag;
	private Object mUserData;

	private IEntity mParent;
	protected ArrayList<IEntity> mChildren;
	private ArrayList<IEntityModifier> mEntityModifiers;
	private ArrayList<IUpdateHandler> mUpdateHandlers;

	public Entity() {
		this(0, 0);
	}

	public Entity(final float pX, final float pY) {
		this.mInitialX = pX;
		this.mInitialY = pY;
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public float getX() {
		return this.mX;
	}

	@Override
	public float getY() {
		return this.mY;
	}

	@Override
	public float getInitialX() {
		return this.mInitialX;
	}

	@Override
	public float getInitialY() {
		return this.mInitialY;
	}

	@Override
	public void setPosition(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	@Override
	public void setRotation(final float pRotation) {
		this.mRotation = pRotation;
	}

	@Override
	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY) {
		this.mRotationCenterX = pRotationCenterX;
		this.mRotationCenterY = pRotationCenterY;
	}

	@Override
	public float getScaleX() {
		return this.mScaleX;
	}

	@Override
	public float getScaleY() {
		return this.mScaleY;
	}

	@Override
	public void setScale(final float pScale) {
		this.setScale(pScale, pScale);
	}

	@Override
	public void setScale(final float pScaleX, final float pScaleY) {
		this.mScaleX = pScaleX;
		this.mScaleY = pScaleY;
	}

	@Override
	public float getScaleCenterX() {
		return this.mScaleCenterX;
	}

	@Override
	public float getScaleCenterY() {
		return this.mScaleCenterY;
	}

	@Override
	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY) {
		this.mScaleCenterX = pScaleCenterX;
		this.mScaleCenterY = pScaleCenterY;
	}

	@Override
	public void setAlpha(final float pAlpha) {
		this.mAlpha = pAlpha;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue) {
		this.mRed = pRed;
		this.mGreen = pGreen;
		this.mBlue = pBlue;
	}

	@Override
	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha) {
		this.setColor(pRed, pGreen, pBlue);
		this.mAlpha = pAlpha;
	}

	@Override
	public boolean isVisible() {
		return this.mVisible;
	}

	@Override
	public void setVisible(final boolean pVisible) {
		this.mVisible = pVisible;
	}

	@Override
	public boolean isChildrenVisible() {
		return this.mChildrenVisible;
	}

	@Override
	public void setChildrenVisible(final boolean pChildrenVisible) {
		this.mChildrenVisible = pChildrenVisible;
	}

	@Override
	public void setIgnoreUpdate(final boolean pIgnoreUpdate) {
		this.mIgnoreUpdate = pIgnoreUpdate;
	}

	@Override
	public int getZIndex() {
		return this.mZIndex;
	}

	@Override
	public void setZIndex(final int pZIndex) {
		this.mZIndex = pZIndex;
	}

	@Override
	public int getTag() {
		return this.mTag;
	}

	@Override
	public void setTag(final int pTag) {
		this.mTag = pTag;
	}

	@Override
	public Object getUserData() {
		return this.mUserData;
	}

	@Override
	public void setUserData(final Object pUserData) {
		this.mUserData = pUserData;
	}

	@Override
	public IEntity getParent() {
		return this.mParent;
	}

	@Override
	public void setParent(final IEntity pEntity) {
		this.mParent = pEntity;
	}

	@Override
	public int getChildCount() {
		return this.mChildren == null ? 0 : this.mChildren.size();
	}

	@Override
	public IEntity getChild(final int pIndex) {
		return this.mChildren == null ? null : this.mChildren.get(pIndex);
	}

	@Override
	public int getChildIndex(final IEntity pEntity) {
		return this.mChildren == null ? -1 : this.mChildren.indexOf(pEntity);
	}

	@Override
	public void attachChild(final IEntity pEntity) {
		if(this.mChildren == null) {
			this.mChildren = new ArrayList<IEntity>(4);
		}
		this.mChildren.add(pEntity);
		pEntity.setParent(this);
	}

	@Override
	public boolean detachChild(final IEntity pEntity) {
		if(this.mChildren == null || !this.mChildren.remove(pEntity)) {
			return false;
		}
		pEntity.setParent(null);
		return true;
	}

	@Override
	public boolean detachSelf() {
		return this.mParent != null && this.mParent.detachChild(this);
	}

	@Override
	public void detachChildren() {
		if(this.mChildren == null) {
			return;
		}
		for(final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
			this.detachChild(child);
		}
	}

	@Override
	public void sortChildren() {
		if(this.mChildren != null) {
			Collections.sort(this.mChildren, Z_INDEX_COMPARATOR);
		}
	}

	@Override
	public void registerEntityModifier(final IEntityModifier pEntityModifier) {
		if(this.mEntityModifiers == null) {
			this.mEntityModifiers = new ArrayList<IEntityModifier>(4);
		}
		this.mEntityModifiers.add(pEntityModifier);
	}

	@Override
	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier) {
		return this.mEntityModifiers != null && this.mEntityModifiers.remove(pEntityModifier);
	}

	@Override
	public void clearEntityModifiers() {
		if(this.mEntityModifiers != null) {
			this.mEntityModifiers.clear();
		}
	}

	@Override
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) {
		if(this.mUpdateHandlers == null) {
			this.mUpdateHandlers = new ArrayList<IUpdateHandler>(4);
		}
		this.mUpdateHandlers.add(pUpdateHandler);
	}

	/** Scales around the scale centre, turns around the rotation centre, then moves to the position. */
	private void convertLocalToParentCoordinates(final float[] pPoint) {
		if(this.mScaleX != 1 || this.mScaleY != 1) {
			pPoint[0] = (pPoint[0] - this.mScaleCenterX) * this.mScaleX + this.mScaleCenterX;
			pPoint[1] = (pPoint[1] - this.mScaleCenterY) * this.mScaleY + this.mScaleCenterY;
		}
		if(this.mRotation != 0) {
			final double angle = Math.toRadians(this.mRotation);
			final float dx = pPoint[0] - this.mRotationCenterX;
			final float dy = pPoint[1] - this.mRotationCenterY;
			pPoint[0] = (float) (this.mRotationCenterX + dx * Math.cos(angle) - dy * Math.sin(angle));
			pPoint[1] = (float) (this.mRotationCenterY + dx * Math.sin(angle) + dy * Math.cos(angle));
		}
		pPoint[0] += this.mX;
		pPoint[1] += this.mY;
	}

	private void convertParentToLocalCoordinates(final float[] pPoint) {
		pPoint[0] -= this.mX;
		pPoint[1] -= this.mY;
		if(this.mRotation != 0) {
			final double angle = Math.toRadians(-this.mRotation);
			final float dx = pPoint[0] - this.mRotationCenterX;
			final float dy = pPoint[1] - this.mRotationCenterY;
			pPoint[0] = (float) (this.mRotationCenterX + dx * Math.cos(angle) - dy * Math.sin(angle));
			pPoint[1] = (float) (this.mRotationCenterY + dx * Math.sin(angle) + dy * Math.cos(angle));
		}
		if(this.mScaleX != 0 && this.mScaleY != 0 && (this.mScaleX != 1 || this.mScaleY != 1)) {
			pPoint[0] = (pPoint[0] - this.mScaleCenterX) / this.mScaleX + this.mScaleCenterX;
			pPoint[1] = (pPoint[1] - this.mScaleCenterY) / this.mScaleY + this.mScaleCenterY;
		}
	}

	@Override
	public float[] convertLocalToSceneCoordinates(final float pX, final float pY) {
		final float[] point = new float[] { pX, pY };
		for(IEntity entity = this; entity instanceof Entity; entity = entity.getParent()) {
			((Entity) entity).convertLocalToParentCoordinates(point);
		}
		return point;
	}

	@Override
	public float[] convertSceneToLocalCoordinates(final float pX, final float pY) {
		final float[] point = new float[] { pX, pY };
		final ArrayList<Entity> path = new ArrayList<Entity>();
		for(IEntity entity = this; entity instanceof Entity; entity = entity.getParent()) {
			path.add((Entity) entity);
		}
		for(int i = path.size() - 1; i >= 0; i--) {
			path.get(i).convertParentToLocalCoordinates(point);
		}
		return point;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		if(!this.mIgnoreUpdate) {
			this.onManagedUpdate(pSecondsElapsed);
		}
	}

	protected void onManagedUpdate(final float pSecondsElapsed) {
		if(this.mEntityModifiers != null) {
			for(final IEntityModifier modifier : new ArrayList<IEntityModifier>(this.mEntityModifiers)) {
				modifier.onUpdate(pSecondsElapsed, this);
				if(modifier.isFinished() && modifier.isRemoveWhenFinished()) {
					this.mEntityModifiers.remove(modifier);
				}
			}
		}
		if(this.mUpdateHandlers != null) {
			for(final IUpdateHandler handler : new ArrayList<IUpdateHandler>(this.mUpdateHandlers)) {
				handler.onUpdate(pSecondsElapsed);
			}
		}
		if(this.mChildren != null) {
			for(final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
				child.onUpdate(pSecondsElapsed);
			}
		}
	}

	@Override
	public void reset() {
		this.mX = this.mInitialX;
		this.mY = this.mInitialY;
		this.mRotation = 0;
		this.mScaleX = 1;
		this.mScaleY = 1;
		this.mRed = this.mGreen = this.mBlue = this.mAlpha = 1;
		this.mVisible = true;
		this.mChildrenVisible = true;
		this.mIgnoreUpdate = false;
		if(this.mEntityModifiers != null) {
			for(final IEntityModifier modifier : this.mEntityModifiers) {
				modifier.reset();
			}
		}
		if(this.mChildren != null) {
			for(final IEntity child : this.mChildren) {
				child.reset();
			}
		}
	}

	@Override
	public final void onDraw(final GL10 pGL, final Camera pCamera) {
		if(this.mVisible) {
			this.onManagedDraw(pGL, pCamera);
		}
	}

	/** The draw pass: no rendering, only the hooks (doDraw, then the visible children). */
	protected void onManagedDraw(final GL10 pGL, final Camera pCamera) {
		// No GL matrix is pushed and no position, rotation or scale is applied, so pGL may be
		// null; AndEngine's Entity applies these around doDraw and the children.
		this.doDraw(pGL, pCamera);
		if(this.mChildren != null && this.mChildrenVisible) {
			for(final IEntity child : new ArrayList<IEntity>(this.mChildren)) {
				child.onDraw(pGL, pCamera);
			}
		}
	}

	protected void doDraw(final GL10 pGL, final Camera pCamera) {
	}
}
