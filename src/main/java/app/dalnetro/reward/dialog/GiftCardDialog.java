/*
 * Shows a gift card's details and decides from its stock and the user's points whether redemption
 * is offered. With stock and enough points, the redeem button shows and the tips row is hidden.
 * Otherwise the tips row explains why; an out-of-stock card also starts the OK button's countdown,
 * after which CountDownCompleteCallback relabels the button. Redeem and OK clicks go to callbacks
 * the caller assigns, and GiftCardKeyListener swallows back presses while keyLocked is set. One
 * view statistics event is sent from the constructor.
 */
package app.dalnetro.reward.dialog;

import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.cs.bd.dalnetro.sdk.R$id;
import com.cs.bd.dalnetro.sdk.R$layout;
import com.cs.bd.dalnetro.sdk.R$string;
import com.cs.bd.dalnetro.sdk.R$style;
import com.cs.bd.dalnetro.core.widget.CountDownTextView;
import com.cs.bd.dalnetro.core.widget.LuckyFontTextView;

import com.cs.bd.dalnetro.core.net.bean.GiftCard;
import com.cs.bd.dalnetro.core.statistics.StatisticsEvent;
import com.cs.bd.dalnetro.core.statistics.StatisticsSender;

import app.dalnetro.stat.StatHelper;
import app.misc.tools.ui.util.IoUtils;

import framework.core.activity.BaseActivity;
import framework.mvp.base.BaseDialog;
import framework.mvp.util.func.Callback;

import java.text.NumberFormat;

public class GiftCardDialog extends BaseDialog implements View.OnClickListener {
    public TextView tipsText;

    public LuckyFontTextView redeemButton;
    public CountDownTextView okButton;
    public Callback<Void> redeemCallback;
    public Callback<Void> okCallback;


    public String cardId;
    public int userPoint;
    public int pointPrice;
    /**
     * Countdown length handed to okButton.startCountDown. It is used only when the card has no
     * stock.
     */
    public long countdownMillis;

    public int stock;
    public String remindText;
    public String detailTips;
    public String unableText;
    public LinearLayout tipsContainer;
    /**
     * While this is true, GiftCardKeyListener consumes back presses. A redeem click resets it to
     * false.
     */
    public boolean keyLocked = false;

    public GiftCardDialog(@NonNull BaseActivity host, GiftCard card, String cardId,
                          int userPoint, long countdownMillis) {
        super(host, R$style.FullScreenDialog);
        setCanceledOnTouchOutside(false);

        View contentView = getLayoutInflater()
                .inflate(R$layout.activity_gift_card_detail, null);

        this.cardId = cardId;
        this.userPoint = userPoint;
        this.countdownMillis = countdownMillis;
        // The three localized strings are read once here and reused below. detailTips serves as a
        // format pattern that receives the formatted point shortfall.
        remindText = this.host.context.getText(R$string.dalnetro_gift_card_remind).toString();
        detailTips = this.host.context.getText(R$string.dalnetro_gift_card_detail_tips).toString();
        unableText = this.host.context.getText(R$string.dalnetro_gift_card_detail_unable).toString();


        TextView title = contentView.findViewById(R$id.tv_title);
        TextView content = contentView.findViewById(R$id.tv_content);
        TextView leftNumber = contentView.findViewById(R$id.tv_left_number);
        TextView price = contentView.findViewById(R$id.tv_price);
        TextView token = contentView.findViewById(R$id.tv_total_token);


        String cardName = card.name;
        String description = card.description;
        stock = card.stock;
        pointPrice = card.pointPrice;

        // A null or empty name or description is shown as a single space instead of empty text.
        title.setText(cardName == null || TextUtils.isEmpty(cardName) ? " " : cardName);
        content.setText(description == null || TextUtils.isEmpty(description) ? " " : description);
        // The stock count and remindText are joined by one space; a stock of 3 shows "3 " followed
        // by remindText.
        leftNumber.setText(stock + " " + remindText);
        // The currency string and the price are concatenated with no separator between them.
        price.setText(card.getCurrency() + card.price);

        // 如果点数消耗为0，则显示默认值
        token.setText(pointPrice == 0 ? String.valueOf(6500000) : NumberFormat.getNumberInstance().format(pointPrice));
        tipsContainer = contentView.findViewById(R$id.ll_tips_container);
        tipsText = contentView.findViewById(R$id.tv_tips);

        // Redeem and OK both report to this dialog's onClick, which tells them apart by comparing
        // view identity.
        redeemButton = contentView.findViewById(R$id.iv_redeem);
        redeemButton.setOnClickListener(this);
        okButton = contentView.findViewById(R$id.btn_ok);
        okButton.useBootElapseTime();
        okButton.setOnClickListener(this);
        // The completion callback keeps a reference to this dialog so it can change okButton's
        // text when the countdown ends.
        okButton.setCompleteCallback(new CountDownCompleteCallback(this));

        // Redeeming needs stock and enough points, and an equal balance counts: 500 points against
        // a 500-point price qualifies.
        if (stock > 0 && this.userPoint >= pointPrice) {
            redeemButton.setVisibility(View.VISIBLE);
            tipsContainer.setVisibility(View.GONE);
        } else {
            redeemButton.setVisibility(View.GONE);
            tipsContainer.setVisibility(View.VISIBLE);

            // No stock takes precedence over a point shortfall. With stock 0, the unable text
            // shows even if the user could afford the card, and only this branch starts the
            // countdown.
            if (stock <= 0) {
                okButton.startCountDown(this.countdownMillis);
                tipsText.setText(unableText);
            } else {
                // Here stock is positive and points fall short, so the gap is formatted with
                // locale grouping. For example, 1200 points against a 5000 price gives 3800, shown
                // as "3,800" in an English locale.
                tipsText.setText(String.format(detailTips, NumberFormat.getNumberInstance().format(pointPrice - this.userPoint)));
            }
        }

        setOnKeyListener(new GiftCardKeyListener(this));
        DisplayMetrics displayMetrics = this.host.resources().getDisplayMetrics();
        setContentView(contentView, new ViewGroup.LayoutParams(
                displayMetrics.widthPixels, displayMetrics.heightPixels));
        // Sent from the constructor, so each new instance reports one view event tagged with
        // cardId, even before show() is called.
        StatisticsEvent.Builder event = StatHelper.newEvent(this.host.context, "gift_info_f000");
        event.cardId = cardId;
        StatisticsSender.send(new StatisticsEvent(event));
    }

    @Override
    public void onClick(View v) {
        // A redeem click does not dismiss the dialog. It clears keyLocked, delivers
        // redeemCallback, and then sends a redeem statistics event carrying cardId.
        if (v == redeemButton) {
            keyLocked = false;
            IoUtils.deliver(redeemCallback);
            StatisticsEvent.Builder event = StatHelper.newEvent(host.context, "redeem_a000");
            event.cardId = cardId;
            StatisticsSender.send(new StatisticsEvent(event));
        } else if (v == okButton) {
            // okCallback is delivered before dismiss(), so it runs while the dialog is still
            // showing.
            IoUtils.deliver(okCallback);
            dismiss();
        }
    }
}
