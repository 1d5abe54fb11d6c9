package com.obvodor.footballtracker.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Up and down dragging for a list whose drags are started by the adapter itself (from a handle),
 * not by a long press. Every step of a drag and its end are reported to the contract.
 */
public class DragHelper extends ItemTouchHelper.Callback {

    private final ActionCompletionContract contract;

    /**
     * Adapter position where the current drag started, or -1 when no drag is running.
     */
    private int dragStart = -1;

    public DragHelper(ActionCompletionContract contract) {
        this.contract = contract;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        contract.onViewMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            dragStart = viewHolder.getAdapterPosition();
        }
    }

    /**
     * Runs when the dropped row settles. The contract hears of the drop only when the row ended
     * somewhere else.
     */
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        int dragEnd = viewHolder.getAdapterPosition();
        if (dragStart != -1 && dragEnd != RecyclerView.NO_POSITION && dragStart != dragEnd) {
            contract.onMovedFinished(viewHolder, dragStart, dragEnd);
        }
        dragStart = -1;
    }

    /**
     * Implemented by the adapter whose rows are dragged.
     */
    public interface ActionCompletionContract {
        void onViewMoved(int oldPosition, int newPosition);

        void onMovedFinished(RecyclerView.ViewHolder holder, int oldPosition, int newPosition);
    }
}
