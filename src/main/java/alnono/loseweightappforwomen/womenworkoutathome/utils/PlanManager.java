package alnono.loseweightappforwomen.womenworkoutathome.utils;

/**
 * What the home plan card asks of the change-plan screen it opens: that a change was requested
 * and the plan type it came from ("2" for the plan). Kept for the process only.
 */
public final class PlanManager {
    public static final PlanManager INSTANCE = new PlanManager();

    private boolean changeRequested;
    private String selectedPlanType = "";

    private PlanManager() {
    }

    public boolean isChangeRequested() {
        return changeRequested;
    }

    public void setChangeRequested(boolean changeRequested) {
        this.changeRequested = changeRequested;
    }

    public String getSelectedPlanType() {
        return selectedPlanType;
    }

    public void setSelectedPlanType(String selectedPlanType) {
        this.selectedPlanType = selectedPlanType;
    }
}
