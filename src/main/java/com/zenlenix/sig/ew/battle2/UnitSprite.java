/*
 * Drives one unit on the battle field: its stats, health bar, rank badge and the arrow it fires.
 * The constructor fills the unit state and UnitStats from the progress info, then builds the
 * sprites. launchAttack lunges the unit and flies its arrow from its home spot to the screen
 * centre. buildLaunchModifier flies an arrow from the centre, or from 200 px behind, back to its
 * home spot and applies damage when it lands. applyDamage updates the bar, and at zero health it
 * removes the unit after one second and checks whether that side has lost. The sign held in
 * direction mirrors every offset and rotation between the two sides.
 */
package com.zenlenix.sig.ew.battle2;

import com.zenlenix.sig.engine.dto.UnitProgressInfo;
import com.zenlenix.sig.engine.entities.LevelInfo;
import com.zenlenix.sig.engine.entities.TileLayout;
import com.zenlenix.sig.engine.entities.UnitState;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.engine.views.SIGMainGameActivity;
import com.zenlenix.sig.ew.constants.GameConfig;
import com.zenlenix.sig.empirewar.views.EWBattleField;

import java.util.Timer;
import java.util.TimerTask;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.layer.dynamic.tiled.map.DynamicTMXTile;
import org.anddev.andengine.entity.modifier.IEntityModifier.IEntityModifierListener;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.AnimatedSprite.IAnimationListener;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.util.modifier.IModifier;
import org.anddev.andengine.util.modifier.ease.EaseExponentialOut;

public class UnitSprite extends BadgedBuilding {

	public boolean isPlayer = false;

	protected Sprite healthFill;
	protected Sprite healthBar;
	protected AnimatedSprite impactEffect;
	protected AnimatedSprite burstEffect;

	protected ChangeableText healthText;

	private float barWidth = 100;
	private float travelDistance = 500;
	private float arrowOffsetDefault = -50;
	private float rotationDefault = 70;
	private float arrowOffsetRank3 = 50;
	private float rotationRank3 = 115;

	private boolean inFront = false;

	AnimatedEffect arrow;
	MoveModifier lungeModifier;
	MoveModifier returnModifier;

	EWBattleField battleField;
	int direction;

	public UnitSprite(float pX, float pY, LevelInfo info,
			UnitProgressInfo prgrInfo, SIGMainGameActivity activity,
			EWBattleField battleField, TileLayout tileLayout,
			TiledTextureRegion spriteRegion, boolean isPlayer,
			TiledTextureRegion arrowRegion, TiledTextureRegion impactRegion,
			boolean inFront) {

		// No shop sprite is passed for battle units.
		super(activity, prgrInfo.unitid, prgrInfo.metaInfoId, pX, pY,
				spriteRegion, info, tileLayout, null);

		this.battleField = battleField;
		this.isPlayer = isPlayer;
		// Player units get +1 and enemies −1. This sign flips lunge offsets, the arrow's
		// horizontal start and the tilt angles.
		this.direction = this.isPlayer ? 1 : -1;
		this.inFront = inFront;

		// This must run first: createSprites reads getProgressBar().health and the rank from the
		// unit state.
		applyUnitInfo(prgrInfo);
		addToField();
		createSprites(arrowRegion, impactRegion);

	}

	private void addToField() {
		battleField.getEventHandler().applyRankStats(this, inFront);
	}

	@Override
	protected void applyScale() {
		// Not required

	}

	public void applyUnitInfo(UnitProgressInfo prgrInfo) {
		this.setUnitState(new UnitState(prgrInfo));
		// Max health is taken from levelInfo.level and rank points from getTileRow(). Next-rank
		// kills come from the rank one above the current one, so a rank 0 unit needs the kill
		// count stored for rank 1.
		this.setProgressBar(new UnitStats(prgrInfo.health, levelInfo.level,
				prgrInfo.getIsEngaged(), prgrInfo.unitKills, battleField
						.getEventHandler().getRank(prgrInfo.rank + 1).unitKills,
				levelInfo.getTileRow()));

	}

	@Override
	public UnitStats getProgressBar() {
		return progressBar;
	}

	/**
	 * Create all sprites and text for this unit
	 */
	public void createSprites(TiledTextureRegion arrowRegion,
			TiledTextureRegion impactRegion) {
		// Arrow
		// Create the arrow and place it just off the building
		int factoryId = levelInfo.getStock();

		// The offset table is indexed by stock minus one, so stock must be at least 1 and within
		// the table. Factory 1 doubles both offsets, so an entry of (10, 20) becomes (20, 40).
		float yPaddingOnArrow = GameConfig.spriteOffsets[factoryId - 1][1]
				* ((this.getLevelInfo().getFactoryId() == 1) ? 2 : 1);
		float xPaddingOnArrow = GameConfig.spriteOffsets[factoryId - 1][0]
				* ((this.getLevelInfo().getFactoryId() == 1) ? 2 : 1);
		// The arrow uses scene coordinates. It is centred vertically on the padded point and
		// shifted half its width left for the player or right for the enemy.
		arrow = new AnimatedEffect(mX + xPaddingOnArrow - direction
				* arrowRegion.getWidth() / 2, mY + yPaddingOnArrow
				- arrowRegion.getHeight() / 2, arrowRegion);

		burstEffect = new AnimatedSprite(0, 0,
				battleField.getBattleSetup().blastAnimation);
		impactEffect = new AnimatedSprite(0, 0, impactRegion);
		burstEffect.setScale(0.6f);

		this.attachChild(impactEffect);
		this.attachChild(burstEffect);

		if (isPlayer) {
			// The effects are children of this sprite, so these positions are local. The player's
			// impact sits just left of the padded point; the enemy's starts at the mirrored point
			// from the right edge.
			impactEffect.setPosition(xPaddingOnArrow - impactEffect.getWidth(),
					yPaddingOnArrow - impactEffect.getHeight() / 2);
			// The burst is centred on the scaled width and raised 20 px above the arrow height.
			burstEffect.setPosition((mWidth * mScaleX - burstEffect
					.getWidthScaled()) / 2,
					yPaddingOnArrow - (burstEffect.getHeight() / 2) - 20);

		} else {
			impactEffect.setPosition(getWidth() - xPaddingOnArrow,
					yPaddingOnArrow - impactEffect.getHeight() / 2);
			burstEffect.setPosition((mWidth * mScaleX - burstEffect
					.getWidthScaled()) / 2,
					yPaddingOnArrow - (burstEffect.getHeight() / 2) - 20);

		}

		impactEffect.setVisible(false);
		burstEffect.setVisible(false);

		if (isPlayer) {
			// The arrow hangs on scene child 1 rather than on this sprite, so the unit's lunge and
			// tilt do not drag it along.
			battleField.getScene().getChild(1)
					.attachChild(arrow);
			battleField.getBattleController().onPlayerUnitAdded();
		} else {
			battleField.getScene().getChild(1)
					.attachChild(arrow);
			battleField.getBattleController().onEnemyUnitAdded();
		}

		arrow.setVisible(false);

		// HealthBar
		// Position the health bar above the building
		healthBar = new Sprite(0, 0, battleField.getBattleSetup().bgPrgresBar);
		// The fill is inset by 2 px inside the 100x15 bar and is 12 px tall.
		healthFill = new Sprite(2, 2, battleField.getBattleSetup().levelBarA);
		healthBar.attachChild(healthFill);
		this.attachChild(healthBar);

		// Health Text
		healthText = new ChangeableText(0, 0, battleField.font, "0", 10);
		healthBar.attachChild(healthText);

		healthBar.setWidth(barWidth);
		healthBar.setHeight(15);
		healthFill.setHeight(12);

		// The bar is centred horizontally and sits 20 px above the sprite's top edge.
		healthBar.setPosition((getWidth() - healthBar.getWidth()) / 2,
				-20);

		healthText.setScale(0.6f);
		healthText.setText(getProgressBar().health + "");
		healthText.setPosition(
				(healthBar.getWidthScaled() - healthText.getWidthScaled()) / 2
						- 5,
				(healthBar.getHeightScaled() - healthText.getHeightScaled()) / 2
						- 4);

		
		// Zero damage only sizes the fill and text to the current health. A unit created with zero
		// health goes straight into the death handling.
		applyDamage(0);
		attachBadge();

	}
	/**
	 * Badge for unit rank
	 */
	@Override
	public void attachBadge() {
		// Rank 0 gets no badge. The badge sits right of the bar for enemies and left of it for the
		// player, aligned to the bar's top.
		if(getUnitState().getRank() > 0) {
			badge = new Sprite(0,-20,battleField.getBattleController().getUnitTexture(getUnitState().getRank()));
			if(!isPlayer) {
				badge.setPosition(healthBar.getX()+healthBar.getWidthScaled(), healthBar.getY());
			} else {
				badge.setPosition(healthBar.getX()-badge.getWidthScaled(), healthBar.getY());
			}
			this.attachChild(badge);
		}
	}


	@Override
	public void setProgressBar(UnitStats pBar) {
		this.progressBar = pBar;

	}

	@Override
	public void updateAnimation() {
	}

	@Override
	public void placeOnTile(DynamicTMXTile tile) {
		// Position the building relative to its tile. 
		if (tile != null) {
			// X and Y tile values need to be offset by the width and height
			this.setPosition(tile.getTileX() - tile.getTileWidth(),
					tile.getTileY() - this.getHeight());
		}

	}

	public void launchArrow(final int impactDamage) {
		battleField.getFightController().playSound(7, false);
		// Each arrow frame lasts 1000 ms. The move modifier removes itself when it finishes.
		this.arrow.animate(1000);
		this.arrow.setVisible(true);

		MoveModifier moveModifier = buildLaunchModifier(impactDamage);
		moveModifier.setRemoveWhenFinished(true);
		this.arrow.registerEntityModifier(moveModifier);
	}
	
	/**
	 * Build the path of an outgoing arrow towards the middle of the field
	 */
	public SequenceEntityModifier buildArrowPath() {
		// Duration is distance over travelDistance (500 px per second). A player arrow at x=900 on
		// an 800 px screen stops at 400, taking 1.0 s.
		float start;
		float stop;
		float duration;

		// Calculate distance + duration
		if (isPlayer) {
			start = arrow.getX();
			stop = battleField.screenWidth / 2;
			duration = (start - stop) / travelDistance;
		} else {
			start = arrow.getX();
			stop = battleField.screenWidth / 2;
			duration = (stop - start) / travelDistance;
		}

		// The vertical drift comes from getArrowOffset: up 50 px for factories other than 3, and
		// down 50 px for factory 3.
		MoveModifier moveOutModifier = new MoveModifier(duration, start, stop,
				arrow.getInitialY(), arrow.getInitialY()
						+ getArrowOffset(getLevelInfo().getFactoryId()),
				new IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {
						arrow.setVisible(true);

						if (isPlayer) {
							arrow.setRotation(-getRotationOffset(getLevelInfo()
									.getFactoryId()));
						} else {
							arrow.setRotation(getRotationOffset(getLevelInfo()
									.getFactoryId()));
						}
					}

					@Override
					public void onModifierFinished(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {

						// When the arrow arrives, the field's unit lock is set: the default for an
						// enemy, or with this unit's rank points for a player. The arrow is then
						// sent home and hidden.
						if (!isPlayer) {
							battleField.setUnitLockedDefault(isPlayer);
						} else {
							battleField.setUnitLocked(isPlayer,
									getProgressBar().getRankPoints());
						}
						arrow.setPosition(arrow.getInitialX(),
								arrow.getInitialY());
						arrow.setVisible(false);

					}
				});
		SequenceEntityModifier seq;
		// For factories 2 and 3, a first step holds x and moves y to 10 px below the arrow's
		// current y, with the same duration. The whole path therefore takes twice as long.
		if (getLevelInfo().getFactoryId() == 3
				|| getLevelInfo().getFactoryId() == 2) {
			// Factory types 2 and 3 arch their attack
			arrow.setRotation(-direction * 90);
			MoveModifier moveUpModifier = new MoveModifier(duration,
					arrow.getX(), arrow.getX(), arrow.getInitialY(),
					arrow.getY() + 10);

			seq = new SequenceEntityModifier(moveUpModifier, moveOutModifier);

		} else {
			seq = new SequenceEntityModifier(moveOutModifier);
		}

		seq.setRemoveWhenFinished(true);

		return seq;
	}

	/**
	 * Factory 3 gets +50 and every other id, including unknown ones, gets −50.
	 */
	private float getArrowOffset(int factoryId) {
		float thisOffset;
		switch (factoryId) {
		case 1:
			thisOffset = arrowOffsetDefault;
			break;
		case 2:
			thisOffset = arrowOffsetDefault;
			break;
		case 3:
			thisOffset = arrowOffsetRank3;
			break;
		default:
			thisOffset = arrowOffsetDefault;
			break;
		}
		return thisOffset;
	}

	/**
	 * Factory 3 tilts 115 degrees; every other id tilts 70.
	 */
	final float getRotationOffset(int factoryId) {
		float rotaton;
		switch (factoryId) {
		case 1:
			rotaton = rotationDefault;
			break;
		case 2:
			rotaton = rotationDefault;
			break;
		case 3:
			rotaton = rotationRank3;
			break;
		default:
			rotaton = rotationDefault;
			break;
		}

		return rotaton;
	}

	/**
	 * This is the reverse of getRotationOffset: factories 1 and 2 get 115, all others get 70.
	 */
	private float getArrowRotation(int factoryId) {
		float arrowRotation;
		switch (factoryId) {
		case 1:
			arrowRotation = rotationRank3;
			break;
		case 2:
			arrowRotation = rotationRank3;
			break;
		case 3:
			arrowRotation = rotationDefault;
			break;
		default:
			arrowRotation = rotationDefault;
			break;
		}
		return arrowRotation;
	}

	/**
	 * Duration of this modifier is the travelled distance divided by the
	 * travel distance per second of the arrow
	 */
	public MoveModifier buildLaunchModifier(final int impactDamage) {
		float start;
		float stop;
		float duration;

		// A player arrow returns from 200 px behind its home, taking 200/500 = 0.4 s. An enemy
		// arrow flies from the screen centre to its home, so the duration is positive only when
		// home lies left of the centre.
		if (isPlayer) {
			start = arrow.getInitialX() - 200;
			stop = arrow.getInitialX();

			arrow.setRotation(getArrowRotation(getLevelInfo().getFactoryId()));
			duration = (stop - start) / travelDistance;
		} else {
			start = battleField.screenWidth / 2;
			stop = arrow.getInitialX();

			arrow.setRotation(-getArrowRotation(getLevelInfo().getFactoryId()));
			duration = (start - stop) / travelDistance;
		}

		MoveModifier moveBackModifier = new MoveModifier(duration, start, stop,
				arrow.getInitialY() + getArrowOffset(getLevelInfo().getFactoryId()),
				arrow.getInitialY(), new IEntityModifierListener() {

					@Override
					public void onModifierStarted(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {
						arrow.setVisible(true);
					}

					@Override
					public void onModifierFinished(
							final IModifier<IEntity> pModifier,
							final IEntity pItem) {
						// On landing, damage is applied first, so the health check below sees the
						// new value.
						applyDamage(impactDamage);
						arrow.setVisible(false);

						if (getProgressBar().health <= 0) {
							playKillAnimation();
							// An enemy's death is a kill for the player's selected unit.
							if (isPlayer) {
								battleField.getBattleController().getSelectedUnit().registerKill();
							}
						} else {
							playAttackAnimation();
						}

						// An enemy hit frees touch input again. A player hit instead earns 1 xp
						// and shows floating text over this unit.
						if (!isPlayer) {
							battleField.setTouchLocked(false);
						} else {
							onAttackHit();
							battleField.getBattleController().showFloatingText(UnitSprite.this, "1xp");
						}
					}
				});
		moveBackModifier.setRemoveWhenFinished(true);
		return moveBackModifier;

	}

	public void onAttackHit() {
		// XP is added through the battle sync before the onHit hook, which does nothing here.
		battleField.getBattleSync().addXp(1);
		onHit();
	}

	public void onHit() {
	}
	
	/**
	 * Oscillate just like lunge anim but add a "flash"
	 */
	void playAttackAnimation() {
		// The unit moves 5 px toward its side with exponential easing over 1 s, then returns to
		// its initial x over another 1 s.
		lungeModifier = new MoveModifier(1, getX(), getX() + direction * 5,
				getY(), getY(), EaseExponentialOut.getInstance());

		returnModifier = new MoveModifier(1, getX(), getInitialX(), getY(),
				getY());
		SequenceEntityModifier seq = new SequenceEntityModifier(lungeModifier,
				returnModifier);
		lungeModifier = null;
		returnModifier = null;
		this.registerEntityModifier(seq);

		burstEffect.setVisible(true);
		// Frames 1 to 3 play for 100 ms each. When the burst on a player unit ends, a unit from
		// pickRandomUnit launches its attack, which chains the exchange.
		burstEffect.animate(new long[] { 100, 100, 100 }, new int[] { 1, 2, 3 },
				1, new IAnimationListener() {

					@Override
					public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
						burstEffect.setVisible(false);

						if (isPlayer) {
							battleField.getBattleController().pickRandomUnit().launchAttack();
							burstEffect.stopAnimation(0);
						}
					}
				});
		
	}

	/**
	 * Large Flash on a kill
	 */
	void playKillAnimation() {
		// The burst is doubled to 1.2 for the kill and reset to 0.6 when it ends, so later attack
		// bursts keep their normal size.
		burstEffect.setScale(1.2f);
		burstEffect.setVisible(true);
		burstEffect.animate(100, 1, new IAnimationListener() {

			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				burstEffect.setVisible(false);
				burstEffect.stopAnimation(0);
				burstEffect.setScale(0.6f);
			}
		});

	}

	/**
	 * Quick lunge followed by a flash on impact
	 */
	public void playLungeAnimation() {

		lungeModifier = new MoveModifier(1, getX(), getX() + direction * 5,
				getY(), getY(), EaseExponentialOut.getInstance());

		returnModifier = new MoveModifier(1, getX(), getInitialX(), getY(),
				getY());
		SequenceEntityModifier seq = new SequenceEntityModifier(lungeModifier,
				returnModifier);
		lungeModifier = null;
		returnModifier = null;
		this.registerEntityModifier(seq);

		// The unit tilts 3 degrees toward its side while the health bar turns the other way to
		// stay level. Both are reset when the 20 ms-per-frame impact ends.
		this.setRotation(direction * 3);
		this.healthBar.setRotation(-direction * 3);
		impactEffect.setVisible(true);
		impactEffect.animate(20, 1, new IAnimationListener() {

			@Override
			public void onAnimationEnd(AnimatedSprite pAnimatedSprite) {
				impactEffect.setVisible(false);
				UnitSprite.this.setRotation(0);
				healthBar.setRotation(0);
			}
		});
	}
	
	/**
	 * Launches the attached arrow sprite, which is then animated and moved
	 * along its path
	 */
	public void launchAttack() {
		arrow.animate(1000);
		arrow.setVisible(true);

		//Play the lunge anim for the unit sprite
		playLungeAnimation();
		// buildArrowPath reads the arrow's current x as its start, before the position is reset on
		// the next line.
		SequenceEntityModifier path = buildArrowPath();
		arrow.registerEntityModifier(path);
		arrow.setPosition(arrow.getInitialX(), arrow.getInitialY());
		battleField.getFightController().playSound(0, false);
	}

	public void applyDamage(final int inflicted) {
		
		// The amount is added to health, so a hit must pass a negative value; zero only refreshes
		// the display.
		getProgressBar().health += inflicted;

		if (!isPlayer) {
			// The HUD text for enemies never shows a negative value.
			battleField.getBattleSync().setHealthText(
					getProgressBar().health < 0 ? 0 : getProgressBar().health);
		}

		// Detect death
		if (getProgressBar().health <= 0) {
			// Health is clamped to 0 so the bar below shrinks to zero width rather than going
			// negative.
			getProgressBar().health = 0;
			// This item is destroyed
			// update the unit stats
			battleField.getFightSync().updateUnitStats(0, true,
					getUnitState().getGameObjId(), isPlayer,
					getLevelInfo().getStock());

			if (!isPlayer) {
				battleField.getBattleController().setTargetUnit(null);
				battleField.getBattleSync().setDetailsVisible(false);
				battleField.getBattleSync().setTimerVisible(true);
			} else {
				battleField.getBattleController()
						.removeUnit(UnitSprite.this);
				battleField.getBattleSync().refreshHud();
			}

			battleField.getFightController().playSound(1, false);

			// Removal runs only while the unit is still attached. The touch area goes at once, and
			// the detach waits 1000 ms on a Timer thread, then hops to the engine update thread to
			// change the scene graph.
			if (this.getParent() != null) {
				Logger.debug("");
				battleField.getScene().unregisterTouchArea(
						UnitSprite.this);
				if (isPlayer) {
					battleField.setTouchLocked(false);
				}

				new Timer().schedule(new TimerTask() {

					@Override
					public void run() {
						battleField.getEngine().runOnUpdateThread(
								new Runnable() {

									@Override
									public void run() {
										arrow.detachSelf();

										// The field's shared arrow sprite is cleared only while
										// the battle field is still attached.
										if (battleField.arrowSprite != null && battleField.getParent() != null) {
											battleField.arrowSprite
													.clearEntityModifiers();
											battleField.arrowSprite
													.detachSelf();
										}

										UnitSprite.this.detachSelf();
									}
								});

					}
				}, 1000);

			}

			// On the main thread
			battleField.mainHandler.post(new Runnable() {

				@Override
				public void run() {
					if (isPlayer) {
						if (battleField.getBattleController().allPlayerUnitsDestroyed()) {
							battleField.getFightSync().setCompleted(true);
							battleField.scheduleBattleRestart(true);
						}
					} else {
						if (battleField.getBattleController()
								.allEnemyUnitsDestroyed()) {
							battleField.getFightSync().setCompleted(true);
							battleField.scheduleBattleRestart(false);
						}
					}

				}
			});
		}

		// The fill is 95 px times the health fraction: 30 of 60 gives 47.5. Anything above 100 px
		// is cut to 96.
		float length = (barWidth - 5)
				* ((float) getProgressBar().health / (float) getProgressBar()
						.getMaxHealth());
		if (length > barWidth) {
			length = barWidth - 4;
		}

		healthFill.setWidth(length);
		healthText.setText(getProgressBar().health + "");

	}

	@SuppressWarnings("unused")
	private void registerKill() {
		// Kills are counted first. Reaching nextRankKills, for example a 5th kill with 5 needed,
		// promotes the unit and plays sound 3, and the new count is reported either way.
		progressBar.unitKills++;

		if (progressBar.unitKills >= progressBar.nextRankKills) {
			battleField.getEventHandler().promote(this);
			battleField.getFightController().playSound(3, false);
		}

		battleField.getFightSync().updateUnitKills(
				getUnitState().getGameObjId(), isPlayer,
				getLevelInfo().getStock());
	}
}
