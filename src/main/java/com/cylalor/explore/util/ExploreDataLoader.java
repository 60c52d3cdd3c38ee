/*
 * Combines a provider's group configs with its workout and workout-list data on a new background
 * thread, then posts the resulting groups to the listener through mainHandler. Each content item
 * is kept only when its id has data in the matching map, and that data is attached to the item in
 * place. A group whose items all drop out is still added, with an empty list.
 */
package com.cylalor.explore.util;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ConfigGroup;
import unnamed.ExploreAdapter;
import unnamed.SearchItemConfig;
import unnamed.ExploreGroupData;
import unnamed.ExploreWorkout;
import unnamed.IntroParams;

public class ExploreDataLoader {

    /**
     * new Handler() binds to the Looper of the thread that creates this loader, so results arrive
     * on that thread; creating it on a thread without a Looper throws.
     */
    private Handler mainHandler = new Handler();


    public static interface OnDataLoadedListener {
        void onLoaded(List<ExploreGroupData> groupDatas);
    }


    public void loadExploreGroups(final Context context,
                                  final ExploreAdapter source,
                                  final Map<Long, ExploreWorkout> workoutInput,
                                  final Map<Long, IntroParams> workoutListInput,
                                  final OnDataLoadedListener listener) {

        // Every call starts a separate thread, with no cancellation and no ordering between calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<Long, ExploreWorkout> workoutDataMap = source.getWorkoutDataMap(context, workoutInput);
                Map<Long, IntroParams> workoutListDataMap = source.getWorkoutListDataMap(context, workoutListInput);
                List<ConfigGroup> allGroupData = source.getConfigGroupList(context);

                final List<ExploreGroupData> groups = new ArrayList<>();
                // If any of the three provider results is null, groups stays empty and the
                // listener still receives that empty list, never null.
                if (workoutDataMap != null && workoutListDataMap != null && allGroupData != null) {

                    for (ConfigGroup data : allGroupData) {
                        List<SearchItemConfig> allContentData = data.getContentList();


                        List<SearchItemConfig> contentData = new ArrayList<>();
                        // An item that is both a workout list and a workout, with its id in both
                        // maps, is added twice, once for each branch.
                        for (SearchItemConfig content : allContentData) {
                            if (content.isWorkoutList() && workoutListDataMap.containsKey(content.getId())) {
                                IntroParams introParams = workoutListDataMap.get(content.getId());
                                content.setWorkoutListData(introParams);
                                contentData.add(content);
                            }

                            if (content.isWorkout() && workoutDataMap.containsKey(content.getId())) {
                                ExploreWorkout exploreWorkout = workoutDataMap.get(content.getId());
                                content.setWorkoutData(exploreWorkout);
                                contentData.add(content);
                            }
                        }

                        ExploreGroupData exploreGroupData = new ExploreGroupData(context.getString(data.getTitleResId()), contentData);
                        groups.add(exploreGroupData);
                    }

                }

                // Posting hands groups back to mainHandler's thread; when the listener is null the
                // result is dropped there.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onLoaded(groups);
                        }
                    }
                });
            }
        }).start();


    }


}
