/*
 * Shows one rush purchase goods handed over as a Serializable Intent extra: its image, name,
 * prices, stock, per-person limit and description. Tapping the buy button starts
 * OrderConfirmActivity with the same object. Nothing is fetched from the server, so every value
 * shown comes from the extra. onInitLayoutAfter assigns headerView, which onBuildVersionGT_KITKAT
 * then uses, so that hook depends on the layout having been set up first.
 */
package com.dorrirel.business.ui.module.rushpurchase;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrirel.business.BaseActivity;
import com.dorrirel.business.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.dorrirel.business.ui.module.rushpurchase.fragments.RushPurchaseGoodsFragment;
import com.dorrirel.business.ui.module.rushpurchase.model.entity.RushPurchaseGoods;
import com.dorrirel.business.ui.view.HeaderView;
import com.dorrirel.business.utils.ValidationUtils;
import com.squareup.picasso.Picasso;

/**
 * 抢购商品详情: the goods passed in RushPurchaseGoodsFragment.DATA. The buy button opens the
 * order confirmation for it.
 */
public class RushGoodsDetailActivity extends BaseActivity {

    private HeaderView headerView;
    /**
     * Kept as a field so the buy listener can still pass the same object on after
     * onInitLayoutAfter has returned.
     */
    private RushPurchaseGoods rushPurchaseGoods;

    @Override
    protected void onInitLayoutAfter() {
        setContentView(R.layout.screen_rush_goods_detail);
        headerView = (HeaderView) findViewById(R.id.headerView);
        ImageView iv_goods = (ImageView) findViewById(R.id.iv_goods);
        TextView tv_goods_name = (TextView) findViewById(R.id.tv_goods_name);
        TextView tv_discount_price = (TextView) findViewById(R.id.tv_discount_price);
        TextView tv_market_price = (TextView) findViewById(R.id.tv_market_price);
        TextView tv_stock = (TextView) findViewById(R.id.tv_stock);
        TextView tv_limit_num = (TextView) findViewById(R.id.tv_limit_num);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        TextView tv_go_buy = (TextView) findViewById(R.id.tv_go_buy);

        headerView.getHx_id_header_title().setText("商品详情");
        headerView.setLeftOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The extra must be present: a missing one leaves rushPurchaseGoods null, and the next
        // line throws.
        rushPurchaseGoods = (RushPurchaseGoods) getIntent().getSerializableExtra(RushPurchaseGoodsFragment.DATA);
        // When isNull reports no image url, Picasso is not called and iv_goods keeps whatever the
        // layout gives it.
        if (!ValidationUtils.isNull(rushPurchaseGoods.thumbimgs)) {
            Picasso.with(this).load(rushPurchaseGoods.thumbimgs).placeholder(R.drawable.empty_photo)
                    .error(R.drawable.empty_photo).into(iv_goods);
        }
        tv_goods_name.setText(rushPurchaseGoods.title);
        // Prices are shown as given with a yuan sign in front, so a sellprice of "99.00" displays
        // as "￥99.00".
        tv_discount_price.setText("￥" + rushPurchaseGoods.sellprice);
        tv_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        tv_market_price.setText("￥" + rushPurchaseGoods.markprice);
        tv_stock.setText("库存：" + rushPurchaseGoods.amount);
        tv_limit_num.setText("每人限购：" + rushPurchaseGoods.buyamount);
        tv_content.setText(rushPurchaseGoods.content);
        tv_go_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RushGoodsDetailActivity.this, OrderConfirmActivity.class);
                // Hands on the very object this screen received, under the key
                // "rushPurchaseGoods".
                intent.putExtra("rushPurchaseGoods", rushPurchaseGoods);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onBuildVersionGT_KITKAT(SystemBarTintManager.SystemBarConfig systemBarConfig) {
        headerView.setKitkat(systemBarConfig);
    }
}
