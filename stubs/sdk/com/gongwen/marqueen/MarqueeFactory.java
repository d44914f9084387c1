// Small replacement for the MarqueeView library: turns each data item into the view a
// MarqueeView cycles through.
package com.gongwen.marqueen;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class MarqueeFactory<T extends View, E> {
    List<E> datas = new ArrayList<>();

    public MarqueeFactory(Context context) {
    }

    public void setData(List<E> datas) {
        this.datas = datas;
    }

    protected abstract T generateMarqueeItemView(E data);
}
