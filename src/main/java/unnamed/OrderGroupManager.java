/*
 * Keeps the user's home-screen layout as a static ordered list of groups (by default BODY, HEALTH,
 * DRINK and a final HIDDEN group), each with its own ordered item list, plus a table mapping item
 * ids to display resources. Readers call ensureLoaded, which parses JSON stored under the
 * user-scoped key "obj_" and, failing that, builds and saves default groups. Items move between a
 * visible group and HIDDEN with removeItemFromGroup and addItemToGroup, carrying their orderId as
 * the position to restore. addItem, setGroupItems and initDefaultGroups write to storage
 * themselves. The other mutators change memory only until save is called.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.dornenex.healthu.R;
import com.dornenex.healthu.application.MyApplication;
import com.dornenex.healthu.entity.MainInterfaceItem;
import com.dornenex.healthu.order.OrderGroup;
import com.dornenex.healthu.order.OrderGroupItemVo;
import com.dornenex.healthu.order.OrderItemVo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 排序界面管理类
 */
public class OrderGroupManager {
    /**
     * getOrderGroups returns a copy of this list, but the group objects and their item lists are
     * shared.
     */
    public static final List<OrderGroupItemVo> orderGroups = new ArrayList<>();
    /**
     * Keys 0 to 20; each entry also carries the same number as its id and bodyId.
     */
    public static final Map<Integer, MainInterfaceItem> mainItemsById = new HashMap<>();

    static {
        // Builds the id table once when the class loads; ensureMainItems refills it only if it is
        // empty.
        ensureMainItems();
    }

    /**
     * Swaps the list positions of the items in the given group whose orderId equals fromId and
     * toId; the orderId values themselves are not changed. If either id is missing, nothing
     * happens. Because of the else-if, fromId == toId records only indexA, so the swap is skipped.
     * The result is not saved.
     */
    public static void swapOrderIds(OrderGroup orderGroup, int fromId, int toId) {
        if (orderGroups.isEmpty()) return;
        for (Iterator<OrderGroupItemVo> iterator = orderGroups.iterator(); iterator.hasNext(); ) {
            OrderGroupItemVo orderGroupItemVo = iterator.next();
            //是当前的分组
            if (orderGroupItemVo.getGroup() != orderGroup) {
                continue;
            }
            List<OrderItemVo> orderItemVos = orderGroupItemVo.getItemVos();
            if (orderItemVos == null || orderItemVos.isEmpty()) {
                // Uses break rather than continue: an empty matching group ends the whole search.
                break;
            }
            int indexA = -1;
            int indexB = -1;
            for (int i = 0; i < orderItemVos.size(); i++) {
                if (orderItemVos.get(i).getOrderId() == fromId) {
                    indexA = i;
                } else if (orderItemVos.get(i).getOrderId() == toId) {
                    indexB = i;
                }
            }
            if (indexA > -1 && indexB > -1) {
                Collections.swap(orderItemVos, indexA, indexB);
                orderGroupItemVo.setItemVos(orderItemVos);
            }
        }
    }

    public static void moveGroupDown(int index) {
        // Clamping to size-1 turns a move of the last group into a swap with itself. An index
        // outside 0..size-1 makes Collections.swap throw IndexOutOfBoundsException.
        Collections.swap(orderGroups, index, Math.min(orderGroups.size() - 1, index + 1));
        renumberOrderIds();
    }

    public static void moveGroupUp(int index) {
        // Clamping to 0 turns a move of the first group into a swap with itself. Afterwards,
        // renumberOrderIds resets each visible group's item ids to their list positions.
        Collections.swap(orderGroups, index, Math.max(0, index - 1));
        renumberOrderIds();
    }

    public static void loadOrderGroups() {
        try {
            // The value read here is the JSON that saveOrderGroups writes under the same key,
            // despite the variable name.
            String memberId = AppPreferences.getInstance().getUserScopedString("obj_");
            List<OrderGroupItemVo> orderGroupItemVos = MyApplication
                    .getGson().fromJson(memberId, new TypeToken<List<
                            OrderGroupItemVo>>() {
                    }.getType());
            // The list is replaced only when parsing gives a non-null result. An exception is
            // printed and leaves the current list as it was.
            if (orderGroupItemVos != null) {
                // Clearing before addAll replaces the groups rather than appending duplicates.
                orderGroups.clear();
                orderGroups.addAll(orderGroupItemVos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers ids 0 to 20, each with a name string, an icon and a bodyId equal to the id. put
     * overwrites, so a second call replaces the entries instead of adding more.
     */
    public static void initMainItems() {

        MainInterfaceItem mainInterfaceItem = null;

        //体重
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(0);
        mainInterfaceItem.setNameIds(R.string.weight);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_weight_below);
        mainInterfaceItem.setBodyId(0);
        mainItemsById.put(0, mainInterfaceItem);

        //bmi
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(1);
        mainInterfaceItem.setNameIds(R.string.bmi);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bmi_below);
        mainInterfaceItem.setBodyId(1);
        mainItemsById.put(1, mainInterfaceItem);

        //体脂率
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(2);
        mainInterfaceItem.setNameIds(R.string.bodyFat);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_fat_below);

        mainInterfaceItem.setBodyId(2);
        mainItemsById.put(2, mainInterfaceItem);

        //肌肉量
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(3);
        mainInterfaceItem.setNameIds(R.string.muscleMass);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_muscle_below);
        mainInterfaceItem.setBodyId(3);
        mainItemsById.put(3, mainInterfaceItem);

        //水分率
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(4);
        mainInterfaceItem.setNameIds(R.string.BodyMoistureRate);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_moisturerate_below);
        mainInterfaceItem.setBodyId(4);
        mainItemsById.put(4, mainInterfaceItem);

        //内脏脂肪等级
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(5);
        mainInterfaceItem.setNameIds(R.string.visceralFat);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_visceralfat_below);
        mainInterfaceItem.setBodyId(5);
        mainItemsById.put(5, mainInterfaceItem);

        //骨量
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(6);
        mainInterfaceItem.setNameIds(R.string.boneMass);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bonemass_below);
        mainInterfaceItem.setBodyId(6);
        mainItemsById.put(6, mainInterfaceItem);

        //基础代谢
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(7);
        mainInterfaceItem.setNameIds(R.string.basicMetabolism);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_basalmetabolism_below);
        mainInterfaceItem.setBodyId(7);
        mainItemsById.put(7, mainInterfaceItem);

        //蛋白质
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(8);
        mainInterfaceItem.setNameIds(R.string.protein);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_protein_below);
        mainInterfaceItem.setBodyId(8);
        mainItemsById.put(8, mainInterfaceItem);

        //肥胖等级
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(9);
        mainInterfaceItem.setNameIds(R.string.obesityLevels);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_obesityrating_below);
        mainInterfaceItem.setBodyId(9);
        mainItemsById.put(9, mainInterfaceItem);

        //皮下脂肪
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(10);
        mainInterfaceItem.setNameIds(R.string.subcutaneousFat);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_subcutaneousfatrate_below);
        mainInterfaceItem.setBodyId(10);
        mainItemsById.put(10, mainInterfaceItem);

        //身体年龄
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(11);
        // Id 11 takes its name from the theme module's string resources rather than the app's
        // R.string, unlike the other entries.
        mainInterfaceItem.setNameIds(com.dornenex.theme.R.string.bodyAge);
        mainInterfaceItem.setBodyId(11);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bodyage_below);
        mainItemsById.put(11, mainInterfaceItem);

        //身体分值
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(12);
        mainInterfaceItem.setNameIds(R.string.bodyScore);
        mainInterfaceItem.setBodyId(12);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bodyscore_below);
        mainItemsById.put(12, mainInterfaceItem);

        //去脂体重
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(13);
        mainInterfaceItem.setNameIds(R.string.leanBodyMass);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_fatbodyweight_below);
        mainInterfaceItem.setBodyId(13);
        mainItemsById.put(13, mainInterfaceItem);

        //身材类型
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(14);
        mainInterfaceItem.setNameIds(R.string.bodyType);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_bodytype_below);
        mainInterfaceItem.setBodyId(14);
        mainItemsById.put(14, mainInterfaceItem);

        //标准体重
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(15);
        mainInterfaceItem.setNameIds(R.string.standardWeight);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_standardweight_below);
        mainInterfaceItem.setBodyId(15);
        mainItemsById.put(15, mainInterfaceItem);

        //数据对比
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(16);
        mainInterfaceItem.setNameIds(R.string.Data_comparison);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_pk_below);
        mainInterfaceItem.setBodyId(16);
        mainItemsById.put(16, mainInterfaceItem);


        //心率
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(17);
        mainInterfaceItem.setNameIds(R.string.heart_name);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_heartrate_below);
        mainInterfaceItem.setBodyId(17);
        mainItemsById.put(17, mainInterfaceItem);

        //喝水
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(18);
        mainInterfaceItem.setNameIds(R.string.home_string_drink_water_daily);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_water_below);
        mainInterfaceItem.setBodyId(18);
        mainItemsById.put(18, mainInterfaceItem);

        //宝宝身高
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(19);
        mainInterfaceItem.setNameIds(R.string.baby_hold_title);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_baby_below);
        mainInterfaceItem.setBodyId(19);
        mainItemsById.put(19, mainInterfaceItem);

        //周长
        mainInterfaceItem = new MainInterfaceItem();
        mainInterfaceItem.setId(20);
        mainInterfaceItem.setNameIds(R.string.boundary_record_title);
        mainInterfaceItem.setImgId(com.dornenex.theme.R.mipmap.home_ic_surround_below);
        mainInterfaceItem.setBodyId(20);
        mainItemsById.put(20, mainInterfaceItem);
    }

    public static List<OrderGroupItemVo> getOrderGroups() {
        // Loads or builds the layout first, so the returned list is never empty.
        ensureLoaded();
        List<OrderGroupItemVo> temp = new ArrayList<>();
        temp.addAll(orderGroups);
        return temp;
    }

    /**
     * Clearing first makes ensureLoaded reread storage, and rebuild the defaults if storage gives
     * no groups.
     */
    public static void reset() {
        orderGroups.clear();
        ensureLoaded();
    }

    public static void clearSaved() {
        // Blanks the stored JSON before reset, so the reload cannot bring the old layout back.
        AppPreferences.getInstance().putUserScopedString("obj_", "");
        reset();
    }

    public static void save() {
        saveOrderGroups();
    }

    public static void saveOrderGroups() {
        // Serializes every group, the HIDDEN one included, so hidden items and their orderIds
        // survive a reload.
        String json = MyApplication.getGson().toJson(orderGroups);
        AppPreferences.getInstance().putUserScopedString("obj_", json);
    }

    /**
     * Sets each item's orderId to its current index in every group except HIDDEN; list order is
     * unchanged. Example: a BODY list with ids [0, 17, 1] becomes [0, 1, 2]. Hidden items keep the
     * orderId they had in their visible group, which addItemToGroup later uses as their insert
     * position.
     */
    public static void renumberOrderIds() {
        if (orderGroups.isEmpty()) return;
        for (Iterator<OrderGroupItemVo> iterator = orderGroups.iterator(); iterator.hasNext(); ) {
            OrderGroupItemVo orderGroupItemVo = iterator.next();
            if (orderGroupItemVo.getGroup() == OrderGroup.HIDDEN) {
                //隐藏分组不重排
                continue;
            }

            // 保存原始顺序，只改 orderId
            int id = 0;
            List<OrderItemVo> orderItemVos = orderGroupItemVo.getItemVos();
            if (orderItemVos != null && !orderItemVos.isEmpty()) {
                // id increments in the loop's update clause, so it equals the item's index when
                // setOrderId runs.
                for (Iterator<OrderItemVo> vosIterator = orderItemVos.iterator(); vosIterator.hasNext(); id++) {
                    OrderItemVo orderItemVo = vosIterator.next();
                    orderItemVo.setOrderId(id);
                }
            }
            orderGroupItemVo.setItemVos(orderItemVos);
        }
    }

    /**
     * Adds the items that the current feature flags enable to a layout that is already loaded.
     * addItem skips items already in the target group or in the HIDDEN group, so an item the user
     * hid stays hidden. addItem also returns at once on an empty list, so the layout must be
     * loaded before this runs. Items are never removed when a flag is off. Each addItem call
     * saves, so this can write storage several times.
     */
    public static void applyFeatureFlags() {
        if (FeatureConfig.isHeartRateEnabled()) {
            //开启了心率 添加心率到身体
            addItem(OrderGroup.BODY, new OrderItemVo(OrderGroup.BODY, 17, 1));
        }
        if (!FeatureConfig.isHeightModeEnabled()) {
            //没有开启身高的方案 ,添加宝宝身高到健康
            addItem(OrderGroup.HEALTH, new OrderItemVo(OrderGroup.HEALTH, 19));
        }

        if (!FeatureConfig.isLegacyFatBurnMode()) {
            if (FeatureConfig.isExtendedBodyDataEnabled()) {
                //增加蛋白质 肥胖等级 皮下脂肪
                addItem(OrderGroup.BODY, new OrderItemVo(OrderGroup.BODY, 8));
                addItem(OrderGroup.BODY, new OrderItemVo(OrderGroup.BODY, 9));
                addItem(OrderGroup.BODY, new OrderItemVo(OrderGroup.BODY, 10));
            }
            if (FeatureConfig.isExtendedBodyDataEnabled()) {
                //添加去脂体重 身材类型 标准体重到身体
                addItem(OrderGroup.BODY, new OrderItemVo(OrderGroup.BODY, 13));
                addItem(OrderGroup.BODY, new OrderItemVo(OrderGroup.BODY, 14));
                addItem(OrderGroup.BODY, new OrderItemVo(OrderGroup.BODY, 15));
            }
        } else {
            //老燃脂方案 添加身体年龄
            addItem(OrderGroup.BODY, new OrderItemVo(OrderGroup.BODY, 11));
        }
    }

    /**
     * 从隐藏分组移到指定分组
     */
    public static void addItemToGroup(OrderGroup orderGroup, OrderItemVo orderItem) {
        // Inserts the item into the target group at min(size, orderId), then removes it from
        // HIDDEN through equals-based indexOf. Example: orderId 5 into a 3-item group lands at
        // index 3, the end. Nothing is saved here.
        if (orderGroups.isEmpty()) return;
        for (Iterator<OrderGroupItemVo> iterator = orderGroups.iterator(); iterator.hasNext(); ) {
            OrderGroupItemVo orderGroupItemVo = iterator.next();
            //是当前分组
            if (orderGroupItemVo.getGroup() == orderGroup) {
                List<OrderItemVo> orderItemVos = orderGroupItemVo.getItemVos();
                if (orderItemVos == null) {
                    orderItemVos = new ArrayList<>();
                }
                //orderId和集合大小比较
                int addIndex = Math.min(orderItemVos.size(), orderItem.getOrderId());
                orderItemVos.add(addIndex, orderItem);
                orderGroupItemVo.setItemVos(orderItemVos);
            } else if (orderGroupItemVo.getGroup() == OrderGroup.HIDDEN) {
                //是隐藏分组
                List<OrderItemVo> orderItemVos = orderGroupItemVo.getItemVos();
                if (orderItemVos != null && !orderItemVos.isEmpty()) {
                    orderItemVos.remove(orderItemVos.indexOf(orderItem));
                    orderGroupItemVo.setItemVos(orderItemVos);
                }
            }
        }
    }

    /**
     * 添加到指定分组
     */
    public static void addItem(OrderGroup orderGroup, OrderItemVo orderItem) {
        // Does nothing until groups are loaded; callers should run ensureLoaded first.
        if (orderGroups.isEmpty()) return;
        // Only the last group is checked as HIDDEN, which matches initDefaultGroups adding HIDDEN
        // last. If the item is found there, it stays hidden and nothing is inserted or saved.
        OrderGroupItemVo hiddenGroupVo = orderGroups.get(Math.max(0, orderGroups.size() - 1));
        if (hiddenGroupVo.getGroup() == OrderGroup.HIDDEN) {
            List<OrderItemVo> orderItemVos = hiddenGroupVo.getItemVos();
            if (orderItemVos != null && !orderItemVos.isEmpty() && orderItemVos.indexOf(orderItem) > -1) {
                //找到了 不需要添加
                return;
            }
        }
        for (Iterator<OrderGroupItemVo> iterator = orderGroups.iterator(); iterator.hasNext(); ) {
            OrderGroupItemVo orderGroupItemVo = iterator.next();
            //是当前分组
            if (orderGroupItemVo.getGroup() == orderGroup) {
                List<OrderItemVo> orderItemVos = orderGroupItemVo.getItemVos();
                if (orderItemVos == null) {
                    orderItemVos = new ArrayList<>();
                }
                // indexOf relies on OrderItemVo equality to decide whether the item is already
                // present.
                if (orderItemVos.indexOf(orderItem) <= -1) {
                    //orderId和集合大小比较
                    int addIndex = Math.max(0, Math.min(orderItem.getOrderId(), orderItemVos.size()));
                    orderItemVos.add(addIndex, orderItem);
                }
                orderGroupItemVo.setItemVos(orderItemVos);
            }
        }
        // Saves even when the item was already present and nothing was inserted.
        saveOrderGroups();
    }

    /**
     * 设置分组Item
     */
    public static void setGroupItems(OrderGroup group, List<OrderItemVo> orderItemVos) {
        // Null or empty input is ignored, so this method cannot empty a group.
        if (orderItemVos == null || orderItemVos.isEmpty()) return;
        int id = 0;
        // Renumbers the passed items 0..n-1 in their given order, changing the caller's objects.
        for (Iterator<OrderItemVo> iterator = orderItemVos.iterator(); iterator.hasNext(); id++) {
            OrderItemVo orderItemVo = iterator.next();
            orderItemVo.setOrderId(id);
        }

        for (Iterator<OrderGroupItemVo> iterator = orderGroups.iterator(); iterator.hasNext(); ) {
            OrderGroupItemVo orderGroupItemVo = iterator.next();
            //是当前的分组
            if (orderGroupItemVo.getGroup() == group) {
                // The caller's list object itself becomes the group's list. If no group matches,
                // the renumbered list is not stored, though the save still runs.
                orderGroupItemVo.setItemVos(orderItemVos);
            }
        }
        saveOrderGroups();
    }

    public static void ensureMainItems() {
        // initMainItems does no check of its own, so this guard is what keeps the table from being
        // rebuilt on every call.
        if (mainItemsById.isEmpty()) {
            initMainItems();
        }
    }

    /**
     * Appends the four default groups rather than replacing existing ones, so it expects an empty
     * list, as ensureLoaded guarantees. It then saves the result. The same flags that
     * applyFeatureFlags checks decide which items are included.
     */
    public static void initDefaultGroups() {
        //初始化默认的顺序方案
        List<OrderItemVo> bodyItem = new ArrayList<>();
        bodyItem.add(new OrderItemVo(OrderGroup.BODY, 0));
        if (FeatureConfig.isHeartRateEnabled()) {
            //开启了心率
            bodyItem.add(new OrderItemVo(OrderGroup.BODY, 17));
        }
        bodyItem.add(new OrderItemVo(OrderGroup.BODY, 1));
        bodyItem.add(new OrderItemVo(OrderGroup.BODY, 2));
        bodyItem.add(new OrderItemVo(OrderGroup.BODY, 3));
        bodyItem.add(new OrderItemVo(OrderGroup.BODY, 4));
        bodyItem.add(new OrderItemVo(OrderGroup.BODY, 5));
        bodyItem.add(new OrderItemVo(OrderGroup.BODY, 6));
        bodyItem.add(new OrderItemVo(OrderGroup.BODY, 7));
        if (!FeatureConfig.isLegacyFatBurnMode()) {
            //不是老燃脂
            if (FeatureConfig.isExtendedBodyDataEnabled()) {
                //蛋白质 肥胖等级 皮下脂肪
                bodyItem.add(new OrderItemVo(OrderGroup.BODY, 8));
                bodyItem.add(new OrderItemVo(OrderGroup.BODY, 9));
                bodyItem.add(new OrderItemVo(OrderGroup.BODY, 10));
            }
            if (FeatureConfig.isExtendedBodyDataEnabled()) {
                //去脂体重 身材类型 标准体重
                bodyItem.add(new OrderItemVo(OrderGroup.BODY, 13));
                bodyItem.add(new OrderItemVo(OrderGroup.BODY, 14));
                bodyItem.add(new OrderItemVo(OrderGroup.BODY, 15));
            }
        } else {
            //老燃脂方案 添加身体年龄
            bodyItem.add(new OrderItemVo(OrderGroup.BODY, 11));
        }
        //身体分组
        OrderGroupItemVo bodyGroup = new OrderGroupItemVo(OrderGroup.BODY, bodyItem);
        // Item order in each list is the initial display order; its orderIds are whatever the
        // constructor assigns.
        orderGroups.add(bodyGroup);

        //健康分组
        List<OrderItemVo> healthItem = new ArrayList<>();
        healthItem.add(new OrderItemVo(OrderGroup.HEALTH, 16));
        if (!FeatureConfig.isHeightModeEnabled()) {
            //没有开启身高的方案 添加宝宝身高
            healthItem.add(new OrderItemVo(OrderGroup.HEALTH, 19));
        }
        healthItem.add(new OrderItemVo(OrderGroup.HEALTH, 20));
        //健康分组
        OrderGroupItemVo healthGroup = new OrderGroupItemVo(OrderGroup.HEALTH, healthItem);
        orderGroups.add(healthGroup);

        //喝水分组
        List<OrderItemVo> drinkItem = new ArrayList<>();
        drinkItem.add(new OrderItemVo(OrderGroup.DRINK, 18));
        //喝水分组
        OrderGroupItemVo drinkGroup = new OrderGroupItemVo(OrderGroup.DRINK, drinkItem);
        orderGroups.add(drinkGroup);

        //隐藏Item分组
        List<OrderItemVo> hideItem = new ArrayList<>();
        OrderGroupItemVo hideGroup = new OrderGroupItemVo(OrderGroup.HIDDEN, hideItem);
        // HIDDEN is added last and starts empty; addItem relies on it being the final group.
        orderGroups.add(hideGroup);

        saveOrderGroups();
    }

    /**
     * 从指定分组移到隐藏分组
     */
    public static void removeItemFromGroup(OrderGroup orderGroup, OrderItemVo orderItem) {
        // Moves an item out of a visible group into HIDDEN. The item is found by equals-based
        // indexOf and keeps its orderId so addItemToGroup can return it to that position. Nothing
        // is saved here.
        if (orderGroups.isEmpty()) return;
        for (Iterator<OrderGroupItemVo> iterator = orderGroups.iterator(); iterator.hasNext(); ) {
            OrderGroupItemVo orderGroupItemVo = iterator.next();
            //是当前分组
            if (orderGroupItemVo.getGroup() == orderGroup) {
                List<OrderItemVo> orderItemVos = orderGroupItemVo.getItemVos();
                if (orderItemVos != null && !orderItemVos.isEmpty()) {
                    orderItemVos.remove(orderItemVos.indexOf(orderItem));
                    orderGroupItemVo.setItemVos(orderItemVos);
                }
            } else if (orderGroupItemVo.getGroup() == OrderGroup.HIDDEN) {
                //是隐藏分组
                List<OrderItemVo> orderItemVos = orderGroupItemVo.getItemVos();
                if (orderItemVos == null) {
                    orderItemVos = new ArrayList<>();
                }
                // Example: an item with orderId 4 hidden into an empty HIDDEN list goes to index
                // 0, since min(0, 4) = 0.
                int addIndex = Math.min(orderItemVos.size(), orderItem.getOrderId());
                orderItemVos.add(addIndex, orderItem);
                orderGroupItemVo.setItemVos(orderItemVos);
            }
        }
    }

    /**
     * Returns the group's live list, so a caller's changes alter the stored layout. A group that
     * is not found yields a new empty list.
     */
    public static List<OrderItemVo> getGroupItems(OrderGroup orderGroup) {
        ensureLoaded();
        for (Iterator<OrderGroupItemVo> iterator = orderGroups.iterator(); iterator.hasNext(); ) {
            OrderGroupItemVo orderGroupItemVo = iterator.next();
            if (orderGroupItemVo.getGroup() == orderGroup) {
                return orderGroupItemVo.getItemVos();
            }
        }
        return new ArrayList<>();
    }

    public static MainInterfaceItem getMainItem(int id) {
        ensureLoaded();
        ensureMainItems();
        // Ids outside 0 to 20 return null, because the map has no entry for them.
        return mainItemsById.get(id);
    }

    public static void ensureLoaded() {
        // Tries storage first and builds the defaults only if nothing usable was loaded.
        if (orderGroups.isEmpty()) {
            loadOrderGroups();
        }
        // This second check is needed because loading can leave the list empty: no stored JSON, a
        // parse failure or a stored empty list. In that case the defaults are built and saved.
        if (orderGroups.isEmpty()) {
            initDefaultGroups();
        }
    }
}
