/*
 * Empty generic base for RecyclerView adapters, parameterized by a data-binding type and an item
 * type.
 */
package ui.binding;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class BindingRecyclerAdapter<B extends ViewDataBinding, T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
