/*
 * Shows the detail page for one exercise action. onCreate sets the layout, then initData reads the
 * action and its workout from serializable intent extras. It passes both to a detail fragment,
 * built through createInfoFragment, which it places in the layout's fragment container.
 */
package com.cylalor.workouthelper.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import uiutils.ActivityUtils
import workoutres.LayoutIds
import workoutres.ViewIds
import com.cylalor.workouthelper.ui.ActionInfoFragment as WorkoutInfoFragment

/**
 * 动作详情页
 */
class ActionInfoActivity : AppCompatActivity() {
    /**
     * Assigned only when an action extra was found, so it stays uninitialised otherwise and must
     * not be read then.
     */
    private lateinit var infoFragment: WorkoutInfoFragment
    private var actionData: ActionListVo? = null
    private var workoutData: WorkoutVo? = null


    fun initData() {
        ActivityUtils.setup(this)

        actionData = intent.getSerializableExtra("action_data") as ActionListVo
        workoutData = intent.getSerializableExtra("workout_data") as WorkoutVo

        actionData?.let {
            infoFragment = createInfoFragment()
            val args = Bundle()
            // The fragment gets both objects under the same keys the activity read them from.
            args.putSerializable("action_data", actionData)
            args.putSerializable("workout_data", workoutData)
            infoFragment.arguments = args
            // replace swaps out whatever fragment the container already holds, and commit applies
            // the change asynchronously.
            supportFragmentManager.beginTransaction().replace(
                ViewIds.fragmentContainer,
                infoFragment
            ).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity)
        // Runs after setContentView because the fragment transaction needs the container view to
        // exist.
        initData()
    }

    open fun createInfoFragment(): WorkoutInfoFragment {
        return WorkoutInfoFragment()
    }
}
