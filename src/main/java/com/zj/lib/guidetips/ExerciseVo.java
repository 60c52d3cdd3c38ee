/*
 * Holds one exercise's data as a serializable record of public fields, with helpers that answer
 * class, muscle, equipment and timing questions from those fields. The muscle field is a
 * dash-separated string that setMuscleTypeList parses into muscleTypeList. checkMuscle and
 * isStretch read that list, so the parse must run before those checks can return true.
 * cloneExerciseVo builds a copy whose lists and nested tips, frames and custom fields are new
 * objects, so edits to the copy's collections leave the original untouched.
 */
package com.zj.lib.guidetips;

import android.text.TextUtils;

import com.zj.lib.guidetips.CoachTip;
import exercisedata.CustomFields;
import exercisedata.ExerciseFrame;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExerciseVo implements Serializable {

  /**
   * Muscle codes as stored in muscleTypeList; the values are not contiguous.
   */
  public static final int MUSCLE_NONE = -1;
  public static final int MUSCLE_ABDOMEN = 0;
  public static final int MUSCLE_BUTT = 1;
  public static final int MUSCLE_LEG = 2;
  public static final int MUSCLE_CHEST = 3;
  public static final int MUSCLE_ARM = 4;
  public static final int MUSCLE_BODY = 7;
  public static final int MUSCLE_TRUNK = 8;
  public static final int MUSCLE_SHOULDER = 16;
  public static final int MUSCLE_BACK = 17;
  public static final int MUSCLE_NECK = 19;
  public static final int MUSCLE_FACE = 20;
  public static final int MUSCLE_JOINT = 24;
  public static final int MUSCLE_CORE = 25;
  public static final int MUSCLE_WAIST = 26;

  /**
   * Codes compared against classId. Some equal muscle codes in value, for example 7 and 8, but the
   * two sets are checked against different fields.
   */
  public static final int CLASS_MUSCLE = 5;
  public static final int CLASS_CARDIOPULMONARY = 6;
  public static final int CLASS_WARM_UP = 7;
  public static final int CLASS_STRETCH = 8;

  public int id;
  public String name;
  public String introduce;
  public String unit;
  public String imagePath;
  public String videoUrl;
  public boolean alternation;
  public int speed;
  public int wmSpeed;
  public String muscle;
  public int classId;
  public List<String> qicaiList;
  public List<Integer> muscleTypeList;

  public double caloriesWoMan;
  public double caloriesMan;
  public double caloriesSecond;
  public boolean hasCaloriesSecond;
  public int etype;
  public String levelId;
  public List<CoachTip> coachTips;


  /**
   * Both frame lists start empty rather than null, including in copies whose source lists are
   * null.
   */
  public List<ExerciseFrame>
      maleExerciseFrameList = new ArrayList<>();
  public List<ExerciseFrame> femaleExerciseFrameList =
      new ArrayList<>();
  public CustomFields customFields;
  public List<Integer> groupActionList;
  public List<Integer> replaceActionList;
  public List<Integer> mainQicaiList;
  public List<Integer> helpQicaiList;

  /**
   * Exact match on classId; 0 is the value of a fresh object.
   */
  public boolean checkClass(int classId) {
    return this.classId == classId;
  }

  /**
   * A null or empty muscleTypeList gives false for any code.
   */
  public boolean checkMuscle(int muscle) {
    if (this.muscleTypeList != null && this.muscleTypeList.size() > 0) {
      return muscleTypeList.contains(muscle);
    } else {
      return false;
    }
  }

  /**
   * True when the equipment list contains either of the two codes as strings; a null list gives
   * false.
   */
  public boolean isDumbbellAction() {
    return qicaiList != null && (qicaiList.contains("13") || qicaiList.contains("17"));
  }

  /**
   * A classId of 0 is treated as unset, and then the result depends on whether the muscle list
   * contains 5. Any other classId must equal CLASS_STRETCH, which is 8.
   */
  public boolean isStretch() {
    if (classId == 0) {
      if (muscleTypeList != null && muscleTypeList.size() > 0) {
        return muscleTypeList.contains(5);
      } else {
        return false;
      }
    } else {
      return classId == CLASS_STRETCH;
    }
  }

  /**
   * Only the exact, case-sensitive unit "s" counts as timed; a null or empty unit gives false.
   */
  public boolean isTimeExercise() {
    if (!TextUtils.isEmpty(unit)) {
      return TextUtils.equals("s", unit);
    }
    return false;
  }

  @Override
  public String toString() {
    // Prints only the basic text, speed and coachTips fields. Class, muscles, calories and the
    // other lists are left out.
    return "ExerciseVo{" +
        "id=" + id +
        ", name='" + name + '\'' +
        ", introduce='" + introduce + '\'' +
        ", unit='" + unit + '\'' +
        ", imagePath='" + imagePath + '\'' +
        ", videoUrl='" + videoUrl + '\'' +
        ", alternation=" + alternation +
        ", speed=" + speed +
        ", wmSpeed=" + wmSpeed +
        ", coachTips=" + coachTips +
        '}';
  }

  /**
   * Scalars and strings are copied as they are. Each list becomes a new ArrayList and null lists
   * stay null, except the frame lists, which stay empty from their field initialisers.
   */
  public ExerciseVo cloneExerciseVo() {
    ExerciseVo data = new ExerciseVo();
    data.id = id;
    data.name = name;
    data.introduce = introduce;
    data.unit = unit;
    data.imagePath = imagePath;
    data.videoUrl = videoUrl;
    data.alternation = alternation;
    data.speed = speed;
    data.wmSpeed = wmSpeed;
    data.muscle = muscle;
    data.classId = classId;
    data.caloriesWoMan = caloriesWoMan;
    data.caloriesMan = caloriesMan;
    data.caloriesSecond = caloriesSecond;
    data.hasCaloriesSecond = hasCaloriesSecond;
    data.etype = etype;
    data.levelId = levelId;

    if (qicaiList != null) {
      data.qicaiList = new ArrayList<>();
      data.qicaiList.addAll(qicaiList);
    }

    if (mainQicaiList != null) {
      data.mainQicaiList = new ArrayList<>();
      data.mainQicaiList.addAll(mainQicaiList);
    }

    if (helpQicaiList != null) {
      data.helpQicaiList = new ArrayList<>();
      data.helpQicaiList.addAll(helpQicaiList);
    }

    if (coachTips != null) {
      data.coachTips = new ArrayList<>();
      // Each tip is rebuilt from its title and content only.
      for (CoachTip coachTip : coachTips) {
        CoachTip coachTip_new =
            new CoachTip(coachTip.getTitle(), coachTip.getContent());
        data.coachTips.add(coachTip_new);
      }
    }
    if (muscleTypeList != null) {
      data.muscleTypeList = new ArrayList<>();
      data.muscleTypeList.addAll(muscleTypeList);
    }

    if (groupActionList != null) {
      data.groupActionList = new ArrayList<>();
      data.groupActionList.addAll(groupActionList);
    }

    if (replaceActionList != null) {
      data.replaceActionList = new ArrayList<>();
      data.replaceActionList.addAll(replaceActionList);
    }

    if (maleExerciseFrameList != null) {
      data.maleExerciseFrameList = new ArrayList<>();
      for (ExerciseFrame frame : maleExerciseFrameList) {
        // Only index and duration are carried over to the new frame.
        ExerciseFrame frame_new = new ExerciseFrame();
        frame_new.index = frame.index;
        frame_new.duration = frame.duration;
        data.maleExerciseFrameList.add(frame_new);
      }
    }

    if (femaleExerciseFrameList != null) {
      data.femaleExerciseFrameList = new ArrayList<>();
      for (ExerciseFrame frame : femaleExerciseFrameList) {
        ExerciseFrame frame_new = new ExerciseFrame();
        frame_new.index = frame.index;
        frame_new.duration = frame.duration;
        data.femaleExerciseFrameList.add(frame_new);
      }
    }

    if (customFields != null) {
      data.customFields = new CustomFields(customFields.getValues());
    }
    return data;
  }

  /**
   * Always replaces muscleTypeList, so a null or empty muscle string yields an empty list.
   */
  public void setMuscleTypeList() {
    muscleTypeList = new ArrayList<>();
    // "-1" is handled first because splitting it on the dash gives an empty part and "1", which
    // would produce [1] instead of [-1].
    if (TextUtils.equals("-1", muscle)) {
      muscleTypeList.add(-1);
    } else if (!TextUtils.isEmpty(muscle)) {
      // For example, "3-4-x" gives [3, 4]: "x" is skipped as not all digits, and so are empty
      // parts from doubled dashes. A digit run beyond int range makes parseInt throw
      // NumberFormatException.
      String[] musclesStr = muscle.split("-");
      if (musclesStr != null && musclesStr.length > 0) {
        for (String str : musclesStr) {
          if (!TextUtils.isEmpty(str)) {
            boolean isDigit = TextUtils.isDigitsOnly(str);
            if (isDigit) {
              int t = Integer.parseInt(str);
              muscleTypeList.add(t);
            }
          }
        }
      }
    }

  }
}
