/*
 * Home screen that opens each feature from nine buttons and offers an options menu for about,
 * feedback and exit. initContent inflates the layout, binds the buttons and registers this
 * activity as their shared click listener, so onClick finds the clicked view by reference and
 * starts the matching activity. Exiting through the back key takes two presses within two seconds,
 * and both the second press and the exit menu item go through AppManager.
 */
package cn.ralvirel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import cn.ralvirel.R;
import cn.ralvirel.app.AppManager;
import cn.ralvirel.activity.base.BaseActivity;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private Button cjcxButton;// 成绩查询功能

    private Button lqcxButton;// 录取查询功能

    private Button gkznButton;// 高考指南功能

    private Button gkzxButton;// 高考资讯功能

    private Button gxxxButton;// 高校信息功能

    private Button fsycButton;// 分数预测功能

    private Button yxhdButton;// 迎新活动功能

    private Button jhcxButton;// 计划查询功能

    private Button yggsButton;// 阳光公示功能

    /**
     * Time in milliseconds of the last back press that showed the exit hint; 0 means there has
     * been none yet.
     */
    private long lastBackPressTime = 0;

    @Override
    public void initContent() {
        setContentView(R.layout.activity_main);
        // Every button must be bound before a click can arrive, because onClick compares the view
        // against these fields.
        cjcxButton = (Button) this.findViewById(R.id.cjcx_button);
        lqcxButton = (Button) this.findViewById(R.id.lqcx_button);
        gkznButton = (Button) this.findViewById(R.id.gkzn_button);
        gkzxButton = (Button) this.findViewById(R.id.gkzx_button);
        gxxxButton = (Button) this.findViewById(R.id.gxxx_button);
        fsycButton = (Button) this.findViewById(R.id.fsyc_button);
        yxhdButton = (Button) this.findViewById(R.id.yxhd_button);
        jhcxButton = (Button) this.findViewById(R.id.jhcx_button);
        yggsButton = (Button) this.findViewById(R.id.yggs_button);
        cjcxButton.setOnClickListener(this);
        lqcxButton.setOnClickListener(this);
        gkznButton.setOnClickListener(this);
        gkzxButton.setOnClickListener(this);
        gxxxButton.setOnClickListener(this);
        fsycButton.setOnClickListener(this);
        yxhdButton.setOnClickListener(this);
        jhcxButton.setOnClickListener(this);
        yggsButton.setOnClickListener(this);
        hideSettings = false;
    }

    @Override
    public void onClick(View v) {

        // Views are compared by identity, so a view that is not one of these buttons is ignored.
        if (v == cjcxButton) {// 成绩查询
            startActivity(new Intent(this, CjcxActivity.class));
        } else if (v == lqcxButton) {// 录取查询
            startActivity(new Intent(this, LqcxActivity.class));
        } else if (v == gkznButton) {// 高考指南
            startActivity(new Intent(this, GkznCategoryListActivity.class));
        } else if (v == gkzxButton) {// 高考资讯
            startActivity(new Intent(this, GkzxCategoryListActivity.class));
        } else if (v == gxxxButton) {// 高校信息
            startActivity(new Intent(this, GxxxSearchActivity.class));
        } else if (v == fsycButton) {// 分数预测
            startActivity(new Intent(this, FsycActivity.class));
        } else if (v == yxhdButton) {// 迎新活动
            startActivity(new Intent(this, YxhdActivity.class));
        } else if (v == jhcxButton) {// 计划查询
            startActivity(new Intent(this, JhcxActivity.class));
        } else if (v == yggsButton) {// 阳光公示
            startActivity(new Intent(this, YggsActivity.class));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item ids Menu.FIRST to Menu.FIRST + 2 must match the cases in onOptionsItemSelected.
        menu.add(Menu.NONE, Menu.FIRST, 0, "关于我们");
        menu.add(Menu.NONE, Menu.FIRST + 1, 0, "意见反馈");
        menu.add(Menu.NONE, Menu.FIRST + 2, 0, "退出");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // A first press, or one more than 2000 ms after the last hint, only shows the hint and
            // consumes the event; presses at 10000 and 11500 ms exit, while presses at 10000 and
            // 12500 ms show the hint twice.
            if (currentTime - lastBackPressTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = currentTime;
                return true;
            } else {
                // After AppManager exits, the key event still goes on to the superclass.
                AppManager.getInstance().exit(this);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        case Menu.FIRST:
            startActivity(new Intent(this, GywmActivity.class));
            break;
        case Menu.FIRST + 1:
            startActivity(new Intent(this, FkjyActivity.class));
            break;
        case Menu.FIRST + 2:
            AppManager.getInstance().exit(this);
            break;
        default:
            break;
        }
        // The superclass still receives the item after it is handled here.
        return super.onOptionsItemSelected(item);
    }
}
