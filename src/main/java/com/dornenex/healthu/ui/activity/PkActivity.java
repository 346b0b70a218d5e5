/*
 * Shows two body-composition measurements side by side and lets the user save the comparison as an
 * image. initData reads the static PkListDataActivity.pkItemEventList. initList turns its first
 * two events into PkItem rows: initBodyIndex builds one BodyItem list per measurement, alignByName
 * matches rows by name, and getPkItem pairs them. The leading date row fills the header views and
 * the rest go to PKAdapter. The share icon runs save2Ambulance, which needs storage permission;
 * when a request is needed, onRequestPermissionsResult calls save2Ambulance again once every
 * requested permission is granted.
 */
package com.dornenex.healthu.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.abyon.healthscale.R;
import com.dornenex.healthu.adapter.PKAdapter;
import com.dornenex.healthu.base.BaseActivity;
import com.dornenex.healthu.entity.BodyFat;
import com.dornenex.healthu.entity.BodyItem;
import com.dornenex.healthu.entity.PkItem;
import com.dornenex.healthu.entity.PkItemEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ActivityNavigator;
import unnamed.BodyMetricEvaluator;
import unnamed.ImageUtils;
import unnamed.Logger;
import unnamed.NumberUtils;
import unnamed.ScaleTypeRegistry;
import unnamed.ScreenshotUtil;
import unnamed.TimeFormatter;
import unnamed.ToastUtil;
import unnamed.WeightFormatter;

public class PkActivity extends BaseActivity {

   @BindView(R.id.iv_Left)
   public ImageView iv_Left;
   @BindView(R.id.tv_title)
   public TextView tv_title;
   @BindView(R.id.iv_title_share)
   public ImageView iv_title_share;

   @BindView(com.dornenex.healthu.R.id.layout_title)
   public RelativeLayout layout_title;
   @BindView(com.dornenex.healthu.R.id.recycler_pk)
   public RecyclerView recycler_pk;
   @BindView(com.dornenex.healthu.R.id.tv_name)
   public TextView tv_name;
   @BindView(com.dornenex.healthu.R.id.tv_date)
   public TextView tv_date;
   @BindView(com.dornenex.healthu.R.id.tv_time)
   public TextView tv_time;
   @BindView(com.dornenex.healthu.R.id.tv_date1)
   public TextView tv_date1;
   @BindView(com.dornenex.healthu.R.id.tv_time1)
   public TextView tv_time1;
   @BindView(com.dornenex.healthu.R.id.ll_default)
   public LinearLayout ll_default;


      public PKAdapter pkAdapter;
   /**
    * Set from PkListDataActivity's static list in initData; only the first two entries are
    * compared.
    */
   public ArrayList<PkItemEvent> pkItemEvents;
   /**
    * Rows for the adapter; initList fills it and initData removes its leading date row before
    * binding.
    */
   public ArrayList<PkItem> pkItems;
   /**
    * Request code that onRequestPermissionsResult matches before resuming the save.
    */
   public final int RESULT_CODE_OF_REQUEST_PERMISSION = 5009;
   public final String[] PERMISSIONS = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
   /**
    * The screenshot is taken at most once per activity instance: isCreatedImage is set before
    * capture, so later taps reuse bitmap instead of capturing again.
    */
   public Bitmap bitmap = null;
   public boolean isCreatedImage = false;


    /**
     * Checks only WRITE_EXTERNAL_STORAGE but requests both storage permissions. A false result
     * means a request dialog was started, and saving resumes in onRequestPermissionsResult.
     */
    private boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, RESULT_CODE_OF_REQUEST_PERMISSION);
            return false;
        }
        return true;
    }
   /**
    * Builds one comparison row. The name comes from the left item unless it is null or empty,
    * which covers the empty placeholder rows added during alignment. Values are the numeric val1
    * and val2 as text, and the icon marks direction: left 72.5 vs right 70.0 gives pk_up, 70.0 vs
    * 72.5 gives pk_down, and equal values give 0, so no icon.
    */
   private PkItem getPkItem (BodyItem leftItem, BodyItem rightItem, float val1, float val2 ) {
      String itemName = null;
      if (leftItem.getName() != null && !TextUtils.isEmpty(leftItem.getName())) {
         itemName = leftItem.getName();
      } else {
         itemName = rightItem.getName();
      }
      // A row named as the body type is not compared numerically: it keeps the items' own value
      // strings and gets no icon.
      if (itemName.equals(getString(com.dornenex.healthu.R.string.bodyType))) {
         return new PkItem(itemName, leftItem.getValue(), rightItem.getValue(), 0);
      }
      if (val1 > val2) {
         return new PkItem(itemName, String.valueOf(val1), String.valueOf(val2), com.dornenex.healthu.R.mipmap.pk_up);
      } else if (val1 < val2) {
         return new PkItem(itemName, String.valueOf(val1), String.valueOf(val2), com.dornenex.healthu.R.mipmap.pk_down);
      } else {
         return new PkItem(itemName, String.valueOf(val1), String.valueOf(val2), 0);
      }
   }

   /**
    * 保存到相册 (及获取图片进行保存)
    */
   private void save2Ambulance() {
      // Without permission the method returns right after starting the request, so nothing is
      // captured yet.
      if (!checkPermissions()) {
         Logger.log("###save2Ambulance()->checkPermissions() return false");
         return;
      }
       if (!isCreatedImage) {
         isCreatedImage = true;
           bitmap = ScreenshotUtil.captureScreenshot(recycler_pk, ll_default);
       }
       // If capture returned null, nothing is saved and no toast is shown.
       if (bitmap != null) {
           if (ImageUtils.saveBitmapToDcim(this, bitmap)) {
               ToastUtil.showToast(this, getString(com.dornenex.healthu.R.string.img_save_success));
           } else {
               ToastUtil.showToast(this, getString(com.dornenex.healthu.R.string.img_save_fail));
           }
       }
   }




   private void initList () {
      pkItems = new ArrayList<>();
      // With fewer than two events pkItems stays empty, and initData binds an empty adapter.
      if (pkItemEvents == null || pkItemEvents.size() < 2) {
         return;
      }
      BodyFat leftBodyFat = pkItemEvents.get(0).getBodyFat();
      BodyFat rightBodyFat = pkItemEvents.get(1).getBodyFat();
      // Orders the pair so the left column holds the larger timestamp. With timestamps 1000 and
      // 2000 in that order, the swap puts the 2000 measurement on the left, so getPkItem's pk_up
      // marks a value that is higher in the larger-timestamp measurement.
      if (leftBodyFat.getTimeStamp() < rightBodyFat.getTimeStamp()) {
         leftBodyFat = pkItemEvents.get(1).getBodyFat();
         rightBodyFat = pkItemEvents.get(0).getBodyFat();
      }


      ArrayList<BodyItem> listLeft = new ArrayList<>();
      ArrayList<BodyItem> listRight = new ArrayList<>();
      // Each side is built with the other as its second argument, so heart rate appears in both
      // lists whenever either measurement has it.
      List<BodyItem> leftList = initBodyIndex(leftBodyFat, rightBodyFat, listLeft);
      List<BodyItem> rightList = initBodyIndex(rightBodyFat, leftBodyFat, listRight);
      String dateName = getString(com.dornenex.healthu.R.string.Data_name);
      String dateValue1 = TimeFormatter.formatTimestamp(leftBodyFat.getTimeStamp(), context);
      String dateValue2 = TimeFormatter.formatTimestamp(rightBodyFat.getTimeStamp(), context);

      // The date row comes first; initData splits it into the header views and then removes it.
      PkItem item = new PkItem (dateName, dateValue1, dateValue2, 0);
      pkItems.add(item);
      // The lists can differ in length when the two scale types take different branches in
      // initBodyIndex. Empty BodyItems are inserted where one side lacks a row of that name, so
      // rows at the same position share a name.
      alignByName(leftList, rightList);
      // After alignment the lists can still differ in length at the tail. Iteration therefore runs
      // to the longer one, and an out-of-range index yields a new empty BodyItem for that side.
      int size = Math.max(leftList.size(), rightList.size());
      for (int i = 0; i < size; ++i) {
         BodyItem leftItem;
         try {
             leftItem = leftList.get(i);
         } catch (Exception e){
            leftItem = new BodyItem();
         }
         BodyItem rightItem;
         try {
             rightItem = rightList.get(i);
         } catch (Exception e){
             rightItem = new BodyItem();
         }
         PkItem pkItem = getPkItem (leftItem, rightItem, leftItem.getValueNoUnit(), rightItem.getValueNoUnit());
         pkItems.add(pkItem);
      }
   }
   /**
    * Walks both lists while index i is valid in both. When names differ, it looks for the left
    * name later in the right list. If it is found, right has an extra row here, so an empty item
    * is pushed into left at i; otherwise the left row is extra and the blank goes into right.
    * Example: left [Weight, BMI, Body age] and right [Weight, BMI, Protein, Body age]. At i=2,
    * Body age is found later in right, so left becomes [Weight, BMI, blank, Body age]; at i=3 the
    * names match.
    */
   private void alignByName(List<BodyItem> left, List<BodyItem> right) {
      for (int i = 0; i < left.size() && i < right.size(); ++i) {
         String leftName = left.get(i).getName();
         if (TextUtils.equals(leftName, right.get(i).getName())) continue;
         boolean inRight = false;
         for (int j = i + 1; j < right.size(); ++j) {
            if (TextUtils.equals(leftName, right.get(j).getName())) inRight = true;
         }
         // Insertions lengthen a list inside the loop, so the bound is re-read on each pass and
         // the shifted rows are compared at the next index.
         if (inRight) left.add(i, new BodyItem()); else right.add(i, new BodyItem());
      }
   }
   /**
    * Builds the rows for one measurement in a fixed order. It adds weight, heart rate when either
    * measurement has it, BMI, body fat, muscle, water, visceral fat, bone mass and metabolism.
    * Next come protein, subcutaneous fat, body age and lean mass unless the scale type is in
    * ScaleTypeRegistry.excludedScaleTypes; for those types only a body-age row is added, and only
    * when body age is above 0. A bone-percentage row always comes last.
    */
   private List<BodyItem> initBodyIndex(BodyFat fat, BodyFat fat1, List<BodyItem> bodyItems) {
      boolean isMeasure = false;
      // A positive water content marks the measurement as a full composition reading; otherwise
      // subcutaneous fat, body age, lean mass and bone percentage are shown as 0 or empty.
      if (fat.getWatercontent() > 0) {
         isMeasure = true;
      }
      // The list is cleared before filling, so a reused list does not accumulate rows.
      if (bodyItems == null || bodyItems.isEmpty()) {
      } else {
         bodyItems.clear();
      }
      BodyItem itemWeight = new BodyItem();
      itemWeight.setId(0);
      itemWeight.setName(getString(com.dornenex.healthu.R.string.weight));
      String bodyWeight = BodyMetricEvaluator.getIdealWeightLevelText(this, fat.getSex(), (float) fat.getHeight(), fat.getWeightKg());
      itemWeight.setBodyIndex(bodyWeight);
      // The text value is formatted for display, while valueNoUnit holds the number converted
      // through settingManager; getPkItem compares and shows that number.
      itemWeight.setValue(WeightFormatter.formatWeight(settingManager, fat.getWeightKg(),  fat.getScaleName()));
      itemWeight.setValueNoUnit(WeightFormatter.convertWeight(settingManager, fat.getWeightKg(),  fat.getScaleName()));
      itemWeight.setImgId(com.dornenex.healthu.R.mipmap.home_ic_weight_below);
      itemWeight.setHtWeightKg(fat.getWeightKg());
      itemWeight.setHtSex(fat.getSex());
      itemWeight.setHtHeightCm(fat.getHeight());
      itemWeight.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bodyWeight, this));
      bodyItems.add(itemWeight);

//         心率
      if (fat.getHeartRate() > 0 || fat1.getHeartRate() > 0) {
         BodyItem itemHeartRate = new BodyItem();
         itemHeartRate.setId(17);
         itemHeartRate.setName(getString(com.dornenex.healthu.R.string.heart_name));
         String heartRateValue = BodyMetricEvaluator.getHeartRateLevelText(context,fat.getHeartRate());
         itemHeartRate.setBodyIndex(heartRateValue);
         itemHeartRate.setValue(String.format(Locale.US,"%d",fat.getHeartRate()));
         itemHeartRate.setValueNoUnit(fat.getHeartRate());
         itemHeartRate.setImgId(com.dornenex.healthu.R.mipmap.home_ic_heartrate_below);
         itemHeartRate.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(heartRateValue,this));
         bodyItems.add(itemHeartRate);
      }



      BodyItem itemBmi = new BodyItem();
      itemBmi.setId(1);
      itemBmi.setName(getString(com.dornenex.healthu.R.string.bmi));
      itemBmi.setHtBMI(fat.getBmi());
      String bodyBmi = BodyMetricEvaluator.getStandardBmiCategory(context,fat.getBmi());
      itemBmi.setBodyIndex(bodyBmi);
      // Locale.UK keeps a period as the decimal separator whatever the device locale, so 22.46
      // becomes "22.5".
      itemBmi.setValue(String.format(Locale.UK, "%.1f", fat.getBmi()));
      itemBmi.setValueNoUnit(NumberUtils.toFloat(fat.getBmi()));
      itemBmi.setImgId(com.dornenex.healthu.R.mipmap.home_ic_bmi_below);
      itemBmi.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bodyBmi, this));
      bodyItems.add(itemBmi);


      BodyItem fatItem = new BodyItem();
      fatItem.setId(4);
      fatItem.setHtSex( fat.getSex());
      fatItem.setHtAge(fat.getAge());
      fatItem.setHtHeightCm(fat.getHeight());
      fatItem.setHtBodyfatPercentage(fat.getFat());
      fatItem.setName(getString(com.dornenex.healthu.R.string.bodyFat));
      String  fatValue = BodyMetricEvaluator.getBodyAgeLevelText(context, fat.getSex(),fat.getAge(),fat.getFat());
      fatItem.setBodyIndex(fatValue);
      fatItem.setValue(String.format(Locale.UK, "%.1f", fat.getFat()) + "%");
      fatItem.setValueNoUnit(NumberUtils.toFloat(fat.getFat()));
      fatItem.setImgId(com.dornenex.healthu.R.mipmap.home_ic_fat_below);
      fatItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(fatValue, this));
      bodyItems.add(fatItem);
      BodyItem itemMuscle = new BodyItem();
      itemMuscle.setId(5);
      itemMuscle.setHtSex(fat.getSex());
      itemMuscle.setHtHeightCm(fat.getHeight());
      itemMuscle.setHtMuscleKg(fat.getMuscleKg());
      itemMuscle.setName(getString(com.dornenex.healthu.R.string.muscleMass));
      String muscleValue = BodyMetricEvaluator.getWeightRangeLevelText(context, fat.getSex(),fat.getHeight(),fat.getMuscleKg());
      itemMuscle.setBodyIndex(muscleValue);
      itemMuscle.setValue(WeightFormatter.formatWeight(settingManager, fat.getMuscleKg()));

      itemMuscle.setValueNoUnit(WeightFormatter.convertWeight(settingManager, fat.getMuscleKg()));
      itemMuscle.setImgId(com.dornenex.healthu.R.mipmap.home_ic_muscle_below);
      itemMuscle.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(muscleValue,this));
      bodyItems.add(itemMuscle);

      BodyItem waterItem = new BodyItem();
      waterItem.setId(3);
      waterItem.setName(getString(com.dornenex.healthu.R.string.BodyMoistureRate));
      waterItem.setHtSex(fat.getSex());
      waterItem.setHtWaterPercentage(fat.getWatercontent());
      String mValue = BodyMetricEvaluator.getRangeLevelText(context, fat.getSex(), fat.getWatercontent());
      waterItem.setBodyIndex(mValue);
      waterItem.setValue(String.format(Locale.UK, "%.1f", fat.getWatercontent()) + "%");
      waterItem.setValueNoUnit(NumberUtils.toFloat(fat.getWatercontent()));
      waterItem.setImgId(com.dornenex.healthu.R.mipmap.home_ic_moisturerate_below);
      waterItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(mValue, this));
      bodyItems.add(waterItem);


      BodyItem viscerItem = new BodyItem();
      viscerItem.setId(6);
      viscerItem.setHtVFAL((int)fat.getVisceralfat());
      viscerItem.setName(getString(com.dornenex.healthu.R.string.visceralFat));
      String viscerValue = BodyMetricEvaluator.getThresholdLevelText( context,fat.getVisceralfat());
      viscerItem.setBodyIndex(viscerValue);
      // The display truncates to an integer, so 9.8 shows as 9, while the comparison value keeps
      // the fraction.
      viscerItem.setValue((int) fat.getVisceralfat() + "");
      viscerItem.setValueNoUnit(NumberUtils.toFloat(fat.getVisceralfat()));
      viscerItem.setImgId(com.dornenex.healthu.R.mipmap.home_ic_obesityrating_below);
      viscerItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(viscerValue, this));
      bodyItems.add(viscerItem);

      BodyItem proteintem = new BodyItem();
      proteintem.setId(7);
      proteintem.setHtSex(fat.getSex());
      proteintem.setHtBoneKg(fat.getBoneKg());
      proteintem.setHtWeightKg(fat.getWeightKg());
      proteintem.setHtBMI(fat.getBmi());
      proteintem.setName(getString(com.dornenex.healthu.R.string.boneMass));
      String proteinValues = BodyMetricEvaluator.getLevelText(context, fat.getSex(),fat.getWeightKg(),fat.getBoneKg());
      proteintem.setBodyIndex(proteinValues);
      proteintem.setValue(WeightFormatter.formatWeight(settingManager, fat.getBoneKg()));
      proteintem.setValueNoUnit(WeightFormatter.convertWeight(settingManager, fat.getBoneKg()));

      proteintem.setImgId(com.dornenex.healthu.R.mipmap.home_ic_bonemass_below);
      proteintem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(proteinValues, this));
      bodyItems.add(proteintem);

      BodyItem eatItem = new BodyItem();
      eatItem.setId(2);
      eatItem.setHtSex(fat.getSex());
      eatItem.setHtAge(fat.getAge());
      eatItem.setHtHeightCm(fat.getHeight());
      eatItem.setHtWeightKg(fat.getWeightKg());
      eatItem.setHtBMR(fat.getMetabolize());
      eatItem.setName(getString(com.dornenex.healthu.R.string.basicMetabolism));
      String eatValue = BodyMetricEvaluator.getAgeRangeLevelText(context,fat.getSex(), fat.getAge(), fat.getWeightKg(), fat.getMetabolize());
      eatItem.setBodyIndex(eatValue);
      // Metabolism is shown as the raw value followed by Kcal.
      eatItem.setValue(fat.getMetabolize() + "Kcal");
      eatItem.setValueNoUnit(fat.getMetabolize());
      eatItem.setImgId(com.dornenex.healthu.R.mipmap.home_ic_basalmetabolism_below);
      eatItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(eatValue, this));
      bodyItems.add(eatItem);

      // The scale type decides which extra rows exist, and this is the main source of the length
      // and order differences that alignByName corrects.
      if (fat != null && !ScaleTypeRegistry.excludedScaleTypes.contains(fat.getScaleType())) {
         if (!TextUtils.isEmpty(fat.getScaleType())) ScaleTypeRegistry.scaleTypes.indexOf(fat.getScaleType());
         BodyItem proteinItem = new BodyItem();
         proteinItem.setId(8);
         proteinItem.setName(getString(com.dornenex.healthu.R.string.protein));
         proteinItem.setHtSex(fat.getSex());
         proteinItem.setHtProteinPercentage(fat.getProtein());
         String proteinValue = BodyMetricEvaluator.getBmiGradeText(context, fat.getProtein());
         proteinItem.setBodyIndex(proteinValue);
         proteinItem.setValue(String.format(Locale.UK, "%.1f", fat.getProtein()) + "%");
         proteinItem.setValueNoUnit(NumberUtils.toFloat(fat.getProtein()));
         proteinItem.setImgId(com.dornenex.healthu.R.mipmap.home_ic_protein_below);
         proteinItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(proteinValue, this));
         bodyItems.add(proteinItem);

         final double subFatValue = isMeasure ? fat.getSubFat() : 0;
         BodyItem subItem = new BodyItem();
         subItem.setId(10);
         subItem.setHtSex(fat.getSex());
         subItem.setHtBMI(subFatValue);
         subItem.setName(getString(com.dornenex.healthu.R.string.subcutaneousFat));
         String subFatValues = BodyMetricEvaluator.getBodyFatLevelText(context, fat.getSex(),subFatValue);
         subItem.setBodyIndex(subFatValues);
         subItem.setValue(String.format(Locale.UK, "%.1f", subFatValue) + "%");
         subItem.setValueNoUnit(NumberUtils.toFloat(subFatValue));
         subItem.setImgId(com.dornenex.healthu.R.mipmap.home_ic_subcutaneousfatrate_below);
         subItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(subFatValues, this));
         bodyItems.add(subItem);

         BodyItem bodyAgeItem = new BodyItem();
         bodyAgeItem.setId(12);
         bodyAgeItem.setName(getString(com.dornenex.healthu.R.string.bodyAge));
         int bodyAgeValue = isMeasure ? fat.getBodyAge() : 0;
         bodyAgeItem.setValue(bodyAgeValue + getResources().getString(com.dornenex.healthu.R.string.yearsOld));
         bodyAgeItem.setValueNoUnit(bodyAgeValue);
         String bodyAgeIndex = BodyMetricEvaluator.getCompareText(context, fat.getAge(), (double) bodyAgeValue);
         bodyAgeItem.setHtAge(bodyAgeValue);
         bodyAgeItem.setHtBodyAge(bodyAgeValue);
         bodyAgeItem.setBodyIndex(bodyAgeIndex);
         bodyAgeItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bodyAgeIndex, this));
         bodyAgeItem.setImgId(com.dornenex.healthu.R.mipmap.home_ic_bodyage_below);
         bodyItems.add(bodyAgeItem);

         if (!TextUtils.isEmpty(fat.getScaleType())) ScaleTypeRegistry.scaleTypes.indexOf(fat.getScaleType());
         BodyItem bmrItem = new BodyItem();
         bmrItem.setId(11);
         bmrItem.setName(getString(com.dornenex.healthu.R.string.leanBodyMass));
         // Lean mass is weight times the non-fat share: 70 kg at 20 % fat gives 70 × 0.8 = 56 kg.
         double idealWeightKg = fat.getWeightKg() * (1 - (fat.getFat() / 100));
         bmrItem.setHtIdealWeightKg(idealWeightKg);
         if (isMeasure) {
            bmrItem.setValue(WeightFormatter.formatWeight(settingManager, idealWeightKg));
            bmrItem.setValueNoUnit(WeightFormatter.convertWeight(settingManager, idealWeightKg));
         } else {
            bmrItem.setValue("");
            bmrItem.setValueNoUnit(0);
         }
         bmrItem.setImgId(com.dornenex.healthu.R.mipmap.home_ic_fatbodyweight_below);
         bodyItems.add(bmrItem);
      } else if (fat != null && fat.getBodyAge() > 0) {
         BodyItem bodyAgeItem = new BodyItem();
         bodyAgeItem.setId(12);
         bodyAgeItem.setName(getString(com.dornenex.healthu.R.string.bodyAge));
         int bodyAgeValue = isMeasure ? fat.getBodyAge() : 0;
         bodyAgeItem.setValue(bodyAgeValue + getResources().getString(com.dornenex.healthu.R.string.yearsOld));
         bodyAgeItem.setValueNoUnit(bodyAgeValue);
         String bodyAgeIndex = BodyMetricEvaluator.getCompareText(context, fat.getAge(), (double) fat.getBodyAge());
         bodyAgeItem.setHtAge(bodyAgeValue);
         bodyAgeItem.setHtBodyAge(bodyAgeValue);
         bodyAgeItem.setBodyIndex(bodyAgeIndex);
         bodyAgeItem.setBodyId(BodyMetricEvaluator.getStatusBackgroundRes(bodyAgeIndex, this));
         bodyAgeItem.setImgId(com.dornenex.healthu.R.mipmap.home_ic_bodyage_below);
         bodyItems.add(bodyAgeItem);
      }

      {
         // Bone percentage is added for every measurement, so both lists end with this row; it
         // gets no level text or background.
         BodyItem boneRate_bodyItem = new BodyItem();
         double bodySkeletal = isMeasure ? fat.getBodySkeletal() : 0;
         boneRate_bodyItem.setId(16);
         boneRate_bodyItem.setName(context.getString(com.dornenex.healthu.R.string.bone_percentage));
         boneRate_bodyItem.setValue(String.format(Locale.UK, "%.1f", bodySkeletal));
         boneRate_bodyItem.setValueNoUnit((float) bodySkeletal);
         boneRate_bodyItem.setUnit("%");

         boneRate_bodyItem.setPpBonePercentage(bodySkeletal);
         boneRate_bodyItem.setHtSex(fat.getSex());

         boneRate_bodyItem.setImgId(com.dornenex.healthu.R.mipmap.home_ic_bone_percent);

         bodyItems.add(boneRate_bodyItem);

      }

      return bodyItems;
   }
   @Override
   public int getLayoutId() {
      return com.dornenex.healthu.R.layout.activity_pk;
   }

   @Override
   public void initView() {
      // context is assigned here and is used later by initList's date formatting and by the share
      // flow.
      context = this;

      tv_title.setText(getString(com.dornenex.healthu.R.string.Data_comparison));
      iv_Left.setVisibility(View.VISIBLE);
      iv_title_share.setImageResource(com.dornenex.healthu.R.mipmap.pk_download_n);
      iv_title_share.setVisibility(View.VISIBLE);


      RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(context, LinearLayoutManager.VERTICAL,
              false);
      recycler_pk.setLayoutManager(layoutManager);
      iv_Left.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            ActivityNavigator.goBack(PkActivity.this);
         }
      });
   }




   @Override
   public void initData() {
      // Holds a reference to the same list object that PkListDataActivity filled.
      pkItemEvents = PkListDataActivity.pkItemEventList;
      initList();
      if (pkItems != null && pkItems.size() >0){
         PkItem item = pkItems.get(0);
         tv_name.setText(item.getName());
         String v1 = item.getValue();
         // The formatted date is split at spaces. The date and time views are set only when at
         // least one space is present; otherwise they are left unchanged.
         String[] v1s = v1.split(" ");
         if (v1s !=null && v1s.length > 1){
            tv_date.setText(v1s[0]);
            tv_time.setText(v1s[1]);
         }

         String v2 = item.getValue2();
         String[] v2s = v2.split(" ");
         if (v2s !=null && v2s.length > 1) {
            tv_date1.setText(v2s[0]);
            tv_time1.setText(v2s[1]);
         }
         // The date row is removed so the adapter receives only metric rows.
         pkItems.remove(0);
      }
       pkAdapter = new PKAdapter (context, pkItems );
      recycler_pk.setAdapter(pkAdapter);
      // The final scroll leaves the list at its first row.
      recycler_pk.scrollToPosition(pkItems.size()-1);
      recycler_pk.scrollToPosition(0);


      // ST29 is passed to clickEventCallBack on every tap, whether or not the save ran.
      iv_title_share.setOnClickListener(v->{
         save2Ambulance();
          clickEventCallBack("ST29");
      });
   }

   @Override
   public void initEvent() {

   }
   @Override
   public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      /*此次做判断是当此次请求的权限集合中有如果有一个被拒绝（！=PackageManager.PERMISSION_GRANTED），则不进行图片下载工作*/
      if (requestCode == RESULT_CODE_OF_REQUEST_PERMISSION) {
         for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
               String tips = context.getResources().getString(com.dornenex.healthu.R.string.soofacye_share_permission_hint);
               ToastUtil.showToast(context, tips);
               return;
            }
         }
         // An empty grantResults array skips the loop, so save2Ambulance runs and rechecks the
         // permission itself.
         save2Ambulance();
      }
   }
}
