/*
 * Singleton that picks workouts and plans from the ExploreData maps, reading them on every call
 * with empty extra maps. recommendWorkouts and getWorkoutsByParts filter, shuffle, cap the list at
 * four and return Gson copies. getPlansContaining returns the reserved-id plans that hold a given
 * workout.
 */
package unnamed;

import android.content.Context;

import com.cylalor.explore.ExploreData;
import com.cylalor.workouthelper.utils.ParameterizedTypeImpl;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public final class WorkoutRecommender {
   public static final WorkoutRecommender INSTANCE = new WorkoutRecommender();

   private WorkoutRecommender() {
   }

   public final List<ExploreWorkout> recommendWorkouts(Context context, ExploreWorkout workoutData) {
      Iterable workouts = ExploreData.getWorkoutMap(context, MapsKt.emptyMap()).values();
      CollectionsKt.listOf(new Long[]{
         380L, 381L, 382L, 383L, 384L, 385L, 386L, 387L, 388L, 389L, 390L, 391L, 392L, 393L, 394L, 395L, 396L
      });
      ArrayList candidates = new ArrayList();

      for (Object element : workouts) {
         ExploreWorkout workout = (ExploreWorkout) element;
         // Both workouts fall into the same length bracket
         boolean similarLength = workoutData.getDays() <= 2 && workout.getDays() <= 2
               || workoutData.getDays() < 7 && workout.getDays() < 7
               || workoutData.getDays() >= 7 && workout.getDays() >= 7
               || workoutData.getDays() > 15 && workout.getDays() > 15;

         // Example: for a given 5-day workout, a 10-day workout is not similarLength, since 5 is
         // not >= 7 and 10 is not < 7, so group, training type or part tag must match instead.
         boolean related;
         // The given workout itself is never recommended; any other one counts when lengths, group
         // or training type match, and otherwise only when part tags match.
         if (workout.getId() != workoutData.getId()) {
            if (!similarLength && workout.getGroup() != workoutData.getGroup()
                  && workout.getTrainingType() != workoutData.getTrainingType()) {
               WorkoutDataHelper helper = WorkoutDataHelper.INSTANCE;
               related = helper.getPartTag(workout.getParts()) == helper.getPartTag(workoutData.getParts());
            } else {
               related = true;
            }
         } else {
            related = false;
         }

         if (related) {
            candidates.add(element);
         }
      }

      // shuffled makes a new list in random order and the first min(4, size) items form the
      // result, so fewer than four candidates are all returned and none gives an empty list.
      List result = CollectionsKt.shuffled(candidates).subList(0, Math.min(4, candidates.size()));

      // Hand out copies made by a JSON round trip
      try {
         Gson gson = new Gson();
         // If serialization or parsing throws, the catch keeps the shuffled sublist, so callers
         // may get either copies or the shared objects.
         Object copy = gson.fromJson(gson.toJson(result), new ParameterizedTypeImpl(ExploreWorkout.class));
         result = (List) copy;
      } catch (Throwable e) {
         // keep the original items
      }

      return result;
   }

   public final List<ExploreWorkout> getWorkoutsByParts(Context context, List<Integer> partTags) {
      List reservedPlanIds = CollectionsKt.listOf(new Long[]{
         380L, 381L, 382L, 383L, 384L, 385L, 386L, 387L, 388L, 389L, 390L, 391L, 392L, 393L, 394L, 395L, 396L
      });
      // Plans come from ExploreData's plan map, which is built from the workout map, and only its
      // values are used.
      Iterable plans = ExploreData.getWorkoutListMap(context, ExploreData.getWorkoutMap(context, MapsKt.emptyMap()), MapsKt.emptyMap())
         .values();
      ArrayList availablePlans = new ArrayList();

      for (Object element : plans) {
         IntroParams plan = (IntroParams) element;
         // Plans flagged by isRestricted and plans whose id is in reservedPlanIds are skipped.
         if (!WorkoutDataHelper.INSTANCE.isRestricted(plan.id) && !reservedPlanIds.contains(Long.valueOf(plan.id))) {
            availablePlans.add(element);
         }
      }

      ArrayList workouts = new ArrayList();
      Iterator iterator = availablePlans.iterator();

      // Workout lists are joined without removing duplicates, so a workout that appears in two
      // plans can be picked twice.
      while (iterator.hasNext()) {
         CollectionsKt.addAll(workouts, ((IntroParams) iterator.next()).workoutDataList);
      }

      ArrayList matching = new ArrayList();
      Iterator workoutIterator = workouts.iterator();

      while (workoutIterator.hasNext()) {
         Object element = workoutIterator.next();
         ExploreWorkout workout = (ExploreWorkout) element;
         WorkoutDataHelper helper = WorkoutDataHelper.INSTANCE;
         // A workout matches when its part tag is in partTags; an empty partTags gives an empty
         // result.
         if (partTags.contains(helper.getPartTag(workout.getParts()))) {
            matching.add(element);
         }
      }

      List result = CollectionsKt.shuffled(matching).subList(0, Math.min(4, matching.size()));

      // Hand out copies made by a JSON round trip
      try {
         Gson gson = new Gson();
         Object copy = gson.fromJson(gson.toJson(result), new ParameterizedTypeImpl(ExploreWorkout.class));
         result = (List) copy;
      } catch (Throwable e) {
         // keep the original items
      }

      return result;
   }

   public final List<IntroParams> getPlansContaining(Context context, ExploreWorkout workoutData) {
      List reservedPlanIds = CollectionsKt.listOf(new Long[]{
         380L, 381L, 382L, 383L, 384L, 385L, 386L, 387L, 388L, 389L, 390L, 391L, 392L, 393L, 394L, 395L, 396L
      });
      Iterable plans = ExploreData.getWorkoutListMap(context, ExploreData.getWorkoutMap(context, MapsKt.emptyMap()), MapsKt.emptyMap())
         .values();
      ArrayList result = new ArrayList();

      for (Object element : plans) {
         IntroParams plan = (IntroParams) element;
         boolean containsWorkout = false;
         // Unlike getWorkoutsByParts, only plans whose id is in reservedPlanIds are searched; no
         // other plan is ever returned.
         if (reservedPlanIds.contains(plan.id)) {
            List<ExploreWorkout> planWorkouts = plan.workoutDataList;
            for (ExploreWorkout workout : planWorkouts) {
               // Workouts match by id alone, and the first match ends the inner loop.
               if (workout.getId() == workoutData.getId()) {
                  containsWorkout = true;
                  break;
               }
            }
         }

         if (containsWorkout) {
            result.add(element);
         }
      }

      // The result keeps the iteration order of the map values and holds the plan objects
      // themselves, not copies.
      return result;
   }
}
