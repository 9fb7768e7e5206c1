/*
 * Builds a full-screen inventory dialog from the task controller's item map, which it sorts into
 * five category lists and lays out as rows of three tiles. setupViews fills the five lists through
 * categorizeInventory, then hands each non-empty list to populateRows, which asks createItemView
 * for one tile per entry. Each tile is filled from an InventoryRepository record fetched by the
 * entry's id, and a tap either shows a toast or opens SellWeaponDialog. updateEmptyMessage reads
 * the lists that setupViews filled, so it only gives a result after setupViews has run.
 */
package com.zenlenix.sig.engine.views;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlenix.sig.engine.dto.SyncableUserInventoryObject;
import com.zenlenix.sig.engine.database.InventoryRepository;
import com.zenlenix.sig.engine.entities.InventoryItem;
import com.zenlenix.sig.engine.support.Analytics;
import com.zenlenix.sig.engine.support.Logger;
import com.zenlenix.sig.ew.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class InventoryDialog extends GameDialog {

    /**
     * These five lists are rebuilt on every setupViews call and hold only entries whose count was
     * above zero when they were sorted; updateEmptyMessage re-reads them later.
     */
    private ArrayList<SyncableUserInventoryObject> weaponList;
    private ArrayList<SyncableUserInventoryObject> armourList;
    private ArrayList<SyncableUserInventoryObject> transportList;
    private ArrayList<SyncableUserInventoryObject> promotionalList;
    private ArrayList<SyncableUserInventoryObject> otherList;

    /**
     * Tiles per row; populateRows takes up to this many items from the iterator for each row.
     */
    private final int itemsPerRow = 3;
    private final int maxNameLength = 20;
    /**
     * Truncated names keep 18 characters plus "...", so a long name shows as 21 characters in all.
     */
    private final int truncatedNameLength = maxNameLength - 2;

    /**
     * If setupViews throws IOException it is only logged, and the dialog keeps whatever views were
     * set up before the failure.
     */
    public InventoryDialog(SIGMainGameActivity activity, GameDialog parent) {
        super(activity, parent, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        try {
            setupViews();
        } catch (IOException e) {
            Logger.logException(e);
        }
    }

    public void setupViews() throws IOException {
        setContentView(R.layout.dialog_user_inventory);
        ((ImageView) findViewById(R.id.iv_title)).setImageResource(R.drawable.txt_my_weapons);

        ((Button) findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                InventoryDialog.this.dismiss();
            }
        });

        LinearLayout armyLayout = (LinearLayout) findViewById(R.id.lin_arsenal);
        LinearLayout armorLayout = (LinearLayout) findViewById(R.id.lin_armour);
        LinearLayout transportationLayout = (LinearLayout) findViewById(R.id.lin_transportation);
        LinearLayout promotionalLayout = (LinearLayout) findViewById(R.id.lin_promotional);
        LinearLayout othersLayout = (LinearLayout) findViewById(R.id.lin_others);

        // Only the map's values are used; HashMap iteration order is unspecified, so tile order
        // within a category is not tied to the key.
        HashMap<Integer, SyncableUserInventoryObject> map = activity.getTaskController().getItems();

        // Fresh lists are needed because categorizeInventory only appends; reusing old lists would
        // show earlier entries twice.
        weaponList = new ArrayList<SyncableUserInventoryObject>();
        armourList = new ArrayList<SyncableUserInventoryObject>();
        transportList = new ArrayList<SyncableUserInventoryObject>();
        promotionalList = new ArrayList<SyncableUserInventoryObject>();
        otherList = new ArrayList<SyncableUserInventoryObject>();

        categorizeInventory(map);

        // Each category either gets tile rows or has its empty-message view made visible, never
        // both.
        if (weaponList.size() > 0) {
            populateRows(weaponList, armyLayout);
        } else {
            findViewById(R.id.tv_arsnel_message).setVisibility(View.VISIBLE);
        }

        if (armourList.size() > 0) {
            populateRows(armourList, armorLayout);
        } else {
            findViewById(R.id.tv_armour_message).setVisibility(View.VISIBLE);
        }

        if (transportList.size() > 0) {
            populateRows(transportList, transportationLayout);
        } else {
            findViewById(R.id.tv_tranprtion_message).setVisibility(View.VISIBLE);
        }

        if (promotionalList.size() > 0) {
            populateRows(promotionalList, promotionalLayout);
        } else {
            findViewById(R.id.tv_promotion_message).setVisibility(View.VISIBLE);
        }

        if (otherList.size() > 0) {
            populateRows(otherList, othersLayout);
        } else {
            findViewById(R.id.tv_others_message).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Does nothing when either argument is null. For example, 7 items give rows of 3, 3 and 1
     * tiles, each row added to the container in turn.
     */
    private void populateRows(ArrayList<SyncableUserInventoryObject> items, LinearLayout container) {

        if (items != null && container != null) {
            Iterator<SyncableUserInventoryObject> itemsIter = items.iterator();
            while (itemsIter.hasNext()) {
                try {
                    LinearLayout rowLayout = new LinearLayout(this.getContext());
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);

                    // The hasNext check lets the last row come out short instead of failing when
                    // the item count is not a multiple of three.
                    for (int i = 0; i < itemsPerRow; i++) {
                        if (itemsIter.hasNext()) {
                            SyncableUserInventoryObject item = itemsIter.next();
                            // Each tile is 90 by 150 dp, with a 15 dp top margin and a 30 dp gap
                            // to its right.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dpToPx(90), dpToPx(150));
                            params.setMargins(0, dpToPx(15), dpToPx(30), 0);
                            rowLayout.addView(createItemView(item), params);
                        }
                    }

                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                    // The 30 dp left margin on every row offsets the first tile by the same amount
                    // as the gap between tiles.
                    rowParams.setMargins(dpToPx(30), 0, 0, 0);

                    container.addView(rowLayout, rowParams);
                } catch (Exception e) {
                    Logger.logException(e);
                }
            }
        }
    }

    /**
     * Inflates one tile and fills its image, count, attack, defence and name from the stored
     * record for the entry's id; it returns null when no record is found.
     */
    private View createItemView(final SyncableUserInventoryObject inventoryObject) throws Exception {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_user_inventory, null);
        // A new repository is created and queried for every tile, so building the dialog costs one
        // lookup per displayed item.
        final InventoryItem itemData = new InventoryRepository().fetchItem(activity, inventoryObject.getId());

        if (itemData == null) {
            Logger.logError("no data found in db for inventory object having id = " + inventoryObject.getId());
            view = null;
        } else {
            ((ImageView) view.findViewById(R.id.iv_entity)).setImageBitmap(activity.getTextureLoader().loadBitmap(itemData.getImageName()));
            ((TextView) view.findViewById(R.id.tv_count)).setText("x " + inventoryObject.getCount());
            ((TextView) view.findViewById(R.id.tv_attack)).setText(itemData.getAttack() + "");
            ((TextView) view.findViewById(R.id.tv_defence)).setText(itemData.getDefense() + "");

            String name = itemData.getName();

            // Example: a 25-character name becomes its first 18 characters plus "..."; a name of
            // exactly 20 characters is left whole.
            if (name.length() > maxNameLength) {
                name = new StringBuilder(name.substring(0, truncatedNameLength)).append("...").toString();
            }

            ((TextView) view.findViewById(R.id.tv_entityname)).setText(name);
            // The entry id is stored on the view as a string tag so the click handler can read it
            // back from the tapped view.
            view.setTag(new StringBuilder(String.valueOf(inventoryObject.getId())).toString());
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        Analytics.logEvent("My Weapons Dialog - Inventory Details Button");
                        Integer.parseInt((String) v.getTag());
                        // type 4 marks promotional items, which cannot be sold
                        if (itemData.getType() == 4) {
                            Toast.makeText(activity, "You can't sell promotional items", Toast.LENGTH_SHORT).show();
                        } else {
                            // The sell dialog gets the count this entry held when the tile was
                            // built, the tapped tile view, and this dialog as its parent.
                            new SellWeaponDialog(activity, InventoryDialog.this, itemData, inventoryObject.getCount(), v).show();
                        }
                    } catch (Exception e) {
                        Logger.logException(e);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Uses the same type codes as categorizeInventory, with any unknown code mapping to the others
     * list. It can only make a message visible and never hides one. For example, after a sale that
     * leaves both weapon entries at count 0, type 1 makes the weapon message visible.
     */
    public void updateEmptyMessage(int removedItemType) {
        switch (removedItemType) {
            case 1:
                if (isCategoryEmpty(weaponList)) {
                    findViewById(R.id.tv_arsnel_message).setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (isCategoryEmpty(armourList)) {
                    findViewById(R.id.tv_armour_message).setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (isCategoryEmpty(transportList)) {
                    findViewById(R.id.tv_tranprtion_message).setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                if (isCategoryEmpty(promotionalList)) {
                    findViewById(R.id.tv_promotion_message).setVisibility(View.VISIBLE);
                }
                break;
            default:
                if (isCategoryEmpty(otherList)) {
                    findViewById(R.id.tv_others_message).setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Returns true for an empty list and also when every entry's count is zero or negative, since
     * only a positive count sets the flag to false.
     */
    private boolean isCategoryEmpty(ArrayList<SyncableUserInventoryObject> passedList) {
        boolean isEmpty = true;

        for (SyncableUserInventoryObject obj : passedList) {
            if (obj.getCount() > 0) {
                isEmpty = false;
                break;
            }
        }

        return isEmpty;
    }

    /**
     * Entries with a count of zero or less are skipped. Codes 1 to 4 go to weapons, armour,
     * transport and promotional, and every other code goes to the others list. An exception from
     * one entry is logged and sorting continues with the next.
     */
    private void categorizeInventory(HashMap<Integer, SyncableUserInventoryObject> map) {
        Collection<SyncableUserInventoryObject> inventoryList = map.values();

        for (SyncableUserInventoryObject inventoryItem : inventoryList) {
            try {
                if (inventoryItem.getCount() > 0) {
                    switch (inventoryItem.getType()) {
                        case 1:
                            weaponList.add(inventoryItem);
                            break;
                        case 2:
                            armourList.add(inventoryItem);
                            break;
                        case 3:
                            transportList.add(inventoryItem);
                            break;
                        case 4:
                            promotionalList.add(inventoryItem);
                            break;
                        default:
                            otherList.add(inventoryItem);
                            break;
                    }
                }
            } catch (Exception e) {
                Logger.logException(e);
            }

        }
    }

    /**
     * The fractional pixel value is truncated, not rounded. At a density of 1.5, 90 dp gives 135
     * px, while 15 dp gives 22.5, which becomes 22.
     */
    private int dpToPx(float dp) {
        Resources r = this.getContext().getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        return (int) px;
    }
}
