// Stand-in for the AndEngine engine/renderer class IEntity: a node of the scene tree.
package org.anddev.andengine.entity;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.entity.modifier.IEntityModifier;

public interface IEntity extends IUpdateHandler {

	public float getX();

	public float getY();

	public float getInitialX();

	public float getInitialY();

	public void setPosition(final float pX, final float pY);

	public void setRotation(final float pRotation);

	public void setRotationCenter(final float pRotationCenterX, final float pRotationCenterY);

	public float getScaleX();

	public float getScaleY();

	public void setScale(final float pScale);

	public void setScale(final float pScaleX, final float pScaleY);

	public float getScaleCenterX();

	public float getScaleCenterY();

	public void setScaleCenter(final float pScaleCenterX, final float pScaleCenterY);

	public void setAlpha(final float pAlpha);

	public void setColor(final float pRed, final float pGreen, final float pBlue);

	public void setColor(final float pRed, final float pGreen, final float pBlue, final float pAlpha);

	public boolean isVisible();

	public void setVisible(final boolean pVisible);

	public boolean isChildrenVisible();

	public void setChildrenVisible(final boolean pChildrenVisible);

	public void setIgnoreUpdate(final boolean pIgnoreUpdate);

	public int getZIndex();

	public void setZIndex(final int pZIndex);

	public int getTag();

	public void setTag(final int pTag);

	public Object getUserData();

	public void setUserData(final Object pUserData);

	public IEntity getParent();

	public void setParent(final IEntity pEntity);

	public int getChildCount();

	public IEntity getChild(final int pIndex);

	public int getChildIndex(final IEntity pEntity);

	public void attachChild(final IEntity pEntity);

	public boolean detachChild(final IEntity pEntity);

	public boolean detachSelf();

	public void detachChildren();

	public void sortChildren();

	public void registerEntityModifier(final IEntityModifier pEntityModifier);

	public boolean unregisterEntityModifier(final IEntityModifier pEntityModifier);

	public void clearEntityModifiers();

	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler);

	public float[] convertLocalToSceneCoordinates(final float pX, final float pY);

	public float[] convertSceneToLocalCoordinates(final float pX, final float pY);

	public void onDraw(final GL10 pGL, final Camera pCamera);
}
