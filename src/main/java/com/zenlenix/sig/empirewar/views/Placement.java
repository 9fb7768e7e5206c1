/*
 * Holds a fixed x/y point on a mission map scene along with an index and a sprite that callers
 * assign after construction.
 */
package com.zenlenix.sig.empirewar.views;

import org.anddev.andengine.entity.sprite.Sprite;

class Placement {
  final MissionMapScene owner;
  private int index;
  private float x, y;

  public void setSprite(Sprite sprite) {
    this.sprite = sprite;
  }

  /**
   * Only written here; no getter exposes it.
   */
  private Sprite sprite;

  public Placement(MissionMapScene owner, float x, float y) {
    this.owner = owner;
    this.x = x;
    this.y = y;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }
}
