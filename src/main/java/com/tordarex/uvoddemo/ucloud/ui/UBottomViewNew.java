/*
 * Bottom control bar for a player screen with four image buttons: play/pause, refresh, brightness
 * and volume. Once the layout is inflated, it finds the buttons and attaches one click listener to
 * each. Every listener first notifies the registered Callback, if there is one, and then calls
 * showNavigationBar(0) on the UPlayer given through setPlayerController. The player must therefore
 * be set before the user can tap a button. The callback is optional.
 */
package com.tordarex.uvoddemo.ucloud.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.brateza.patient.R;
import com.ucloud.common.api.base.BaseInterface;

public class UBottomViewNew extends RelativeLayout
{
    public static final String TAG = "UBottomView";

    ImageButton mPlayPauseButton;
    ImageButton mRefreshButton;

    ImageButton mBrightnessImgBtn;
    ImageButton mVolumeImgBtn;

    /**
     * May stay null; clicks then reach only the player controller.
     */
    private Callback mCallabck;
    private UPlayer mPlayerContrller;

    public UBottomViewNew(Context context)
    {
        this(context, null);
    }

    public UBottomViewNew(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public UBottomViewNew(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * Looks the buttons up among the already inflated children, so it can only run after
     * inflation.
     */
    private void initView()
    {
        mPlayPauseButton = (ImageButton) findViewById(R.id.img_bt_pause_play);
        mRefreshButton = (ImageButton) findViewById(R.id.img_bt_refresh);

        mBrightnessImgBtn = (ImageButton)findViewById(R.id.img_btn_brightness);
        mVolumeImgBtn = (ImageButton)findViewById(R.id.img_btn_volume);
    }

    /**
     * Children exist only after inflation, so the lookup and listener wiring happen here. The
     * layout must contain all four ids, because each result is used without a null check.
     */
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        initView();

        mPlayPauseButton.setOnClickListener(mPlayPauseButtonClickListener);
        mRefreshButton.setOnClickListener(mRefreshButtonClickListener);

        mBrightnessImgBtn.setOnClickListener(mBrightnessButtonClickListener);
        mVolumeImgBtn.setOnClickListener(mVolumeButtonClickListener);
    }

    /**
     * The other three listeners follow the same order: the optional callback first, then the
     * controller call, which has no null guard.
     */
    View.OnClickListener mPlayPauseButtonClickListener = new OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            if (mCallabck != null)
            {
                mCallabck.onPlayButtonClick(v);
            }
            mPlayerContrller.showNavigationBar(0);
        }
    };

    View.OnClickListener mRefreshButtonClickListener = new OnClickListener()
    {

        @Override
        public void onClick(View v)
        {
            if (mCallabck != null)
            {
                mCallabck.OnRefreshButtonClick(v);
            }
            mPlayerContrller.showNavigationBar(0);
        }
    };

    View.OnClickListener mBrightnessButtonClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mCallabck != null)
            {
                mCallabck.onBrightnessButtonClick(v);
            }
            mPlayerContrller.showNavigationBar(0);
        }
    };

    View.OnClickListener mVolumeButtonClickListener = new OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            if (mCallabck != null)
            {
                mCallabck.onVolumeButtonClick(v);
            }
            mPlayerContrller.showNavigationBar(0);
        }
    };

    /**
     * Does nothing if inflation has not finished, because the button is still null then.
     */
    public void togglePlayButtonIcon(int resid)
    {
        if (mPlayPauseButton != null)
        {
            mPlayPauseButton.setBackgroundResource(resid);
        }
    }

    public void release()
    {

    }

    /**
     * Replaces any earlier callback; passing null stops the notifications.
     */
    public void registerCallback(Callback callback)
    {
        mCallabck = callback;
    }

    /**
     * The boolean results are ignored by this view.
     */
    public static interface Callback extends BaseInterface
    {
        boolean onPlayButtonClick(View v);

        boolean OnRefreshButtonClick(View v);

        boolean onBrightnessButtonClick(View v);

        boolean onVolumeButtonClick(View v);
    }

    /**
     * Must be called before any button is clicked, since every listener uses this reference
     * directly.
     */
    public void setPlayerController(UPlayer playController)
    {
        mPlayerContrller = playController;
    }

}
