/*
 * Fills a RecyclerView with twelve month grids, one per position, each the month that lies that
 * many months after a freshly built PersianDate. Each holder owns one OptimizedPersianMonth and
 * hands it this adapter when the holder is created, so the view can read priceMap when it fills in
 * day prices. Binding moves the reused view to its month and attaches the shared day click
 * listener again.
 */
package mobile.aracharter.charterflight.persian_date.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

import mobile.aracharter.charterflight.R;
import mobile.aracharter.charterflight.persian_date.item.Day;
import mobile.aracharter.charterflight.persian_date.item.PersianDate;
import mobile.aracharter.charterflight.persian_date.utils.OnDayClickListener;
import mobile.aracharter.charterflight.persian_date.view.OptimizedPersianMonth;

public class PersianMonthAdapter extends RecyclerView.Adapter<PersianMonthAdapter.ViewHolder>{

    /**
     * The default listener only logs, so a click that comes before setOnDayClickListener never
     * reaches a null listener.
     */
    private OnDayClickListener onDayClickListener = (day) -> Log.d("PersianCal","default on day click for MonthAdapter");
    /**
     * OptimizedPersianMonth.getPrice reads this map directly, keyed by Day; while it is null,
     * every day shows an empty price.
     */
    public Map<Day,String> priceMap;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.persian_month_rv_item,parent,false);
        return new ViewHolder(view,this);
    }

    @Override
    public void onBindViewHolder(@NonNull PersianMonthAdapter.ViewHolder holder, int position) {
        PersianDate month = new PersianDate();
        // Position 0 is the base month; position 11 is eleven months later.
        month.addMonths(position);
        Log.d("PersianCal", "onBindViewHolder: "+month.getMonth());
        holder.getPersianMonth().setMonth(month.getYear(),month.getMonth());
        holder.getPersianMonth().setOnDayClickListener(onDayClickListener);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public void setPriceMap(Map<Day, String> priceMap) {
        this.priceMap = priceMap;
        // Rebinds every holder so the month views read the new prices again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return 12;
    }

    /**
     * Only holders bound after this call get the new listener, because nothing here triggers a
     * rebind.
     */
    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        this.onDayClickListener = onDayClickListener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        private final OptimizedPersianMonth persianMonth;
        public ViewHolder(@NonNull View itemView,PersianMonthAdapter persianMonthAdapter) {
            super(itemView);
            persianMonth = itemView.findViewById(R.id.root);
            // setPersianMonthAdapter also redraws every cell through setMonthBack.
            persianMonth.setPersianMonthAdapter(persianMonthAdapter);
        }

        public OptimizedPersianMonth getPersianMonth() {
            return persianMonth;
        }
    }

}
