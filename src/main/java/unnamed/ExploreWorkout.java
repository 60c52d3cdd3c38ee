/*
 * Plain serializable bean: every value sits in a private field behind getters and setters that
 * store whatever they are given, unchecked. Because clickAction is transient, an object read back
 * from a serialized stream has it null and the app must set it again. copyFrom yields a second
 * object that owns fresh lists but still shares the arrays, the tag and the detail link with its
 * source. A new instance starts free, with empty parts and action-count lists and every other
 * value zero or null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.cylalor.explore.module.DetailLink;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One workout of the explore (discover) data: what the lists, cards and the intro screen show of
 * it. Read from the shipped explore data (see com.cylalor.explore.ExploreData) or filled in by the
 * app for its own plan workouts. Some values are known to the callers under two names (id and
 * workoutId, day/dayIndex/index, level/levelId, duration/time …): each pair reads and writes the
 * same field.
 */
public class ExploreWorkout implements Serializable {

    /** What a tap on the workout does besides opening the intro screen (set by the app, not stored). */
    public interface ClickAction {
        /**
         * Receives the activity the tap happened in; a lambda or anonymous class here is not
         * serializable, which is why the field holding it is transient.
         */
        void run(Activity activity);
    }

    /** The small label shown on a workout row ("new", "hot" …). */
    public static class Tag implements Serializable {
        private int type;
        private String text;

        public Tag() {
        }

        /**
         * Both values are fixed at construction and Tag has no setters, so workouts sharing one
         * Tag cannot change it through this class.
         */
        public Tag(int type, String text) {
            this.type = type;
            this.text = text;
        }

        public int getType() {
            return type;
        }

        /**
         * Returns the stored text unchanged; the context is not read, so the result is the same
         * whatever context is passed.
         */
        public String getText(Context context) {
            return text;
        }
    }

    /**
     * Written by setId, setWorkoutId and setLevelId(long), so whichever of them is called last
     * decides it.
     */
    private long id;
    private String name;
    private String shortName;
    private String subtitle;
    private String description;
    private String summary;
    private String image;
    private String icon;
    private String cover;
    private String thumbnail;
    /**
     * Arrays are kept by reference, here and in copyFrom, so changing an element shows in every
     * object holding that array.
     */
    private int[] gradient;
    private int[] thumbData;
    /** Length in seconds. */
    private int duration;
    /** Number of days of a multi-day workout. */
    private int days;
    /** Day (0-based) of a multi-day workout that this item opens. */
    private int day;
    private int startIndex;
    private int level;
    private int type;
    private int category;
    /** Group of similar workouts (recommendations prefer another group). */
    private int group;
    private int trainingType;
    private int difficulty;
    private int tagType;
    /**
     * Defaults to true, so a workout nothing marks otherwise counts as free.
     */
    private boolean free = true;
    private long moduleId;
    private String key;
    private String dayName;
    private String levelText;
    private String sourceTag;
    private Tag tag;
    private DetailLink detailLink;
    /**
     * Both lists start empty so a fresh object can be iterated at once, but the setters store
     * whatever they get, null included.
     */
    private List<Integer> parts = new ArrayList<>();
    /** Number of actions of each day. */
    private List<Integer> actionCounts = new ArrayList<>();
    /**
     * Dropped on serialization and null after deserialization; copyFrom still carries the
     * reference over, since that is a plain field copy.
     */
    private transient ClickAction clickAction;

    public ExploreWorkout() {
    }

    /** Copies every value of other into this workout (the lists are copied too). */
    public void copyFrom(ExploreWorkout other) {
        // A null source leaves this object untouched rather than clearing it.
        if (other == null) {
            return;
        }
        id = other.id;
        name = other.name;
        shortName = other.shortName;
        subtitle = other.subtitle;
        description = other.description;
        summary = other.summary;
        image = other.image;
        icon = other.icon;
        cover = other.cover;
        thumbnail = other.thumbnail;
        // gradient and thumbData are the same arrays as other's after this, not copies.
        gradient = other.gradient;
        thumbData = other.thumbData;
        duration = other.duration;
        days = other.days;
        day = other.day;
        startIndex = other.startIndex;
        level = other.level;
        type = other.type;
        category = other.category;
        group = other.group;
        trainingType = other.trainingType;
        difficulty = other.difficulty;
        tagType = other.tagType;
        free = other.free;
        moduleId = other.moduleId;
        key = other.key;
        dayName = other.dayName;
        levelText = other.levelText;
        sourceTag = other.sourceTag;
        // tag and detailLink are shared with other too; only the two lists below are rebuilt.
        tag = other.tag;
        detailLink = other.detailLink;
        // A null list in other becomes an empty one here, so copying also repairs a list set to
        // null: other.parts == null gives a new empty parts, while [1, 2] gives a separate [1, 2]
        // that later changes to other's list don't reach.
        parts = other.parts == null ? new ArrayList<>() : new ArrayList<>(other.parts);
        actionCounts = other.actionCounts == null ? new ArrayList<>() : new ArrayList<>(other.actionCounts);
        // Copied by reference, so the copy runs the very same action object as the source.
        clickAction = other.clickAction;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getWorkoutId() {
        return id;
    }

    public void setWorkoutId(long workoutId) {
        this.id = workoutId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public void setTitle(String title) {
        this.name = title;
    }

    /** The short name, or the name when the data gives none. */
    public String getShortName() {
        // Empty and null both fall back: shortName "" with name "Abs" returns "Abs", while any
        // non-empty short name is kept.
        return shortName != null && shortName.length() > 0 ? shortName : name;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverImage() {
        return cover;
    }

    public void setCoverImage(String coverImage) {
        this.cover = coverImage;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int[] getGradient() {
        return gradient;
    }

    public void setGradient(int[] gradient) {
        this.gradient = gradient;
    }

    /** Colours of the thumbnail drawn as a gradient, or null when the thumbnail is an image. */
    public int[] getThumbData() {
        return thumbData;
    }

    public void setThumbData(int[] thumbData) {
        this.thumbData = thumbData;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getTime() {
        return duration;
    }

    public void setTime(int time) {
        this.duration = time;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDayIndex() {
        return day;
    }

    public void setDayIndex(int dayIndex) {
        this.day = dayIndex;
    }

    public int getIndex() {
        return day;
    }

    public void setIndex(int index) {
        this.day = index;
    }

    /**
     * A fourth alias of day: getDay, getDayIndex, getIndex and getProgressIndex all return the
     * same value.
     */
    public int getProgressIndex() {
        return day;
    }

    public void setProgressIndex(int progressIndex) {
        this.day = progressIndex;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getStartPosition() {
        return startIndex;
    }

    public void setStartPosition(int startPosition) {
        this.startIndex = startPosition;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevelId() {
        return level;
    }

    /**
     * The int overload sets only level; the long overload below also overwrites id, so the
     * argument's type decides which overload runs and whether id changes.
     */
    public void setLevelId(int levelId) {
        this.level = levelId;
    }

    /**
     * The plan screens pass ExerciseLevelHelper's long level id, which is also the plan's workout
     * id (126-129) that the intro loads the day from.
     */
    public void setLevelId(long levelId) {
        // The narrowing cast keeps the low 32 bits; for the plan ids 126-129 level and id end up
        // equal, e.g. setLevelId(127L) gives level 127 and id 127.
        this.level = (int) levelId;
        this.id = levelId;
    }

    /** The plan level this workout belongs to (what the rest-day screen reads its progress by). */
    public int getWorkoutType() {
        return level;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public int getTagType() {
        return tagType;
    }

    public void setTagType(int tagType) {
        this.tagType = tagType;
    }

    /**
     * True unless setFree(false) ran or copyFrom took the value from a non-free workout.
     */
    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public long getModuleId() {
        return moduleId;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public String getLevelText() {
        return levelText;
    }

    public void setLevelText(String levelText) {
        this.levelText = levelText;
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }

    /**
     * Returns the stored link; the context is not consulted.
     */
    public DetailLink getDetailLink(Context context) {
        return detailLink;
    }

    public void setDetailLink(DetailLink detailLink) {
        this.detailLink = detailLink;
    }

    public List<Integer> getParts() {
        return parts;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show here; copyFrom
     * is the way to get an independent list.
     */
    public void setParts(List<Integer> parts) {
        this.parts = parts;
    }

    public List<Integer> getActionCounts() {
        return actionCounts;
    }

    public void setActionCounts(List<Integer> actionCounts) {
        this.actionCounts = actionCounts;
    }

    /**
     * Same list object as getActionCounts, not a copy.
     */
    public List<Integer> getSportsDataList() {
        return actionCounts;
    }

    public void setSportsDataList(List<Integer> sportsDataList) {
        this.actionCounts = sportsDataList;
    }

    public ClickAction getClickAction() {
        return clickAction;
    }

    /**
     * Not kept across serialization; set it again on each object that was read back from a stream.
     */
    public void setClickAction(ClickAction clickAction) {
        this.clickAction = clickAction;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
    }

    public int getTrainingType() {
        return trainingType;
    }

    public void setTrainingType(int trainingType) {
        this.trainingType = trainingType;
    }
}
