/*
 * Asks for a video title and hands it back to the calling activity. Tapping upload with a
 * non-blank title builds a time-based upload id, returns both as extras with result code 200 and
 * closes. A blank title only shows a toast, and the back control closes without setting a result.
 */
package com.solsaza.yixue.cclive;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solsaza.yixue.R;

/*
 *  描述：      允许输入内容  ,视频标题
 */
public class InputInfoActivity extends AppCompatActivity {

    @BindView(R.id.name_title)
    TextView nameTitle;
    @BindView(R.id.title_back)
    LinearLayout titleBack;
    @BindView(R.id.videoTitie)
    EditText videoTitie;
    @BindView(R.id.uploadVideo)
    TextView uploadVideo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_info);
        // Binding has to follow setContentView so the annotated fields are found in the inflated
        // layout.
        ButterKnife.bind(this);
        nameTitle.setText("视频上传");
    }

    @OnClick({R.id.uploadVideo, R.id.title_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.uploadVideo:
                String titleText=videoTitie.getText().toString().trim();

                if(titleText!=null&&!"".equals(titleText.trim())){
                    // The id is "U_" plus epoch milliseconds, so a clock reading of 1234 ms gives
                    // "U_1234".
                    String uploadId="U_"+System.currentTimeMillis();
                    Intent intent=new Intent();
                    intent.putExtra("uploadId",uploadId);
                    intent.putExtra("title",titleText);
                    // Callers must test for 200, not RESULT_OK, before reading uploadId and title.
                    setResult(200, intent);
                    finish();
                }else {
                    Toast.makeText(getApplicationContext(),"请填写视频标题",Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.title_back:
                finish();
                break;
        }
    }

}
