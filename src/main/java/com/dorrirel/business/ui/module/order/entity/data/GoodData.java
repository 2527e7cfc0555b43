package com.dorrirel.business.ui.module.order.entity.data;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

/**
 * One goods line of an order. thumbimgs holds image names per picture group; imageAddress is the
 * prefix joined to them. pricetype "1" is a negotiated price. check marks the line as picked.
 * Serializable, as the orders holding it are.
 */
public class GoodData implements Serializable {
    private String recid;
    private String goodsid;
    private String title;
    /**
     * The contract details (api/bargain/bargainInfo, read as well through model.Contract) send the
     * specifications as a list: its items are joined into one line.
     */
    @JsonAdapter(NormsAdapter.class)
    private String goodsnorms;
    private String price;
    private String pricetype;
    private int goodscount;
    private String imageAddress;
    private List<List<String>> thumbimgs;
    private boolean check;

    public String getRecid() {
        return recid;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public String getTitle() {
        return title;
    }

    public String getGoodsnorms() {
        return goodsnorms;
    }

    public String getPrice() {
        return price;
    }

    public String getPricetype() {
        return pricetype;
    }

    public int getGoodscount() {
        return goodscount;
    }

    public void setGoodscount(int goodscount) {
        this.goodscount = goodscount;
    }

    /** The count as the edit box shows it. */
    public String getGoodscountString() {
        return String.valueOf(goodscount);
    }

    public String getImageAddress() {
        return imageAddress;
    }

    public List<List<String>> getThumbimgs() {
        return thumbimgs;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    static class NormsAdapter extends TypeAdapter<String> {
        @Override
        public void write(JsonWriter out, String value) throws IOException {
            out.value(value);
        }

        @Override
        public String read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            if (in.peek() != JsonToken.BEGIN_ARRAY) {
                return in.nextString();
            }
            StringBuilder sb = new StringBuilder();
            in.beginArray();
            while (in.hasNext()) {
                if (sb.length() > 0) {
                    sb.append(" ");
                }
                sb.append(in.nextString());
            }
            in.endArray();
            return sb.toString();
        }
    }
}
