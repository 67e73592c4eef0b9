/*
 * Shows one quiz question in a fragment and records the user's choice in a map on DatiActivity,
 * keyed by question id. The question arrives as a serializable DatiBean.ResultBean in the
 * arguments. onCreateView binds the views, reads the question back and calls setData, which fills
 * the text, puts a DaAnBean entry in the map and, through showAnswer, highlights options already
 * chosen. Type 2 shows the true/false block; types 1 and 3 fill four option rows, where type 1
 * takes one letter and type 3 toggles any set of them. Each click in onViewClicked restyles the
 * options, rewrites the answer and stores it in the map again.
 */
package com.solsaza.yixue.view.gerenzhongxin;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.solsaza.yixue.R;
import com.solsaza.yixue.bean.user_info.DaAnBean;
import com.solsaza.yixue.bean.user_info.DatiBean;

/**
 * 做题界面fragment
 */
public class ZuoTiFragment extends Fragment {
    @BindView(R.id.timu_leixing)
    TextView timuLeixing;
    @BindView(R.id.tv_timu)
    TextView tvTimu;
    @BindView(R.id.linear_title)
    LinearLayout linearTitle;
    @BindView(R.id.tv_xuanxiangA)
    TextView tvXuanxiangA;
    @BindView(R.id.tv_contentA)
    TextView tvContentA;
    @BindView(R.id.linear_A)
    LinearLayout linearA;
    @BindView(R.id.tv_xuanxiangB)
    TextView tvXuanxiangB;
    @BindView(R.id.tv_contentB)
    TextView tvContentB;
    @BindView(R.id.linear_B)
    LinearLayout linearB;
    @BindView(R.id.tv_xuanxiangC)
    TextView tvXuanxiangC;
    @BindView(R.id.tv_contentC)
    TextView tvContentC;
    @BindView(R.id.linear_C)
    LinearLayout linearC;
    @BindView(R.id.tv_xuanxiangD)
    TextView tvXuanxiangD;
    @BindView(R.id.tv_contentD)
    TextView tvContentD;
    @BindView(R.id.linear_D)
    LinearLayout linearD;
    @BindView(R.id.linear_xuanzeti)
    LinearLayout linearXuanzeti;
    @BindView(R.id.tv_zhengque)
    TextView tvZhengque;
    @BindView(R.id.tv_dui)
    TextView tvDui;
    @BindView(R.id.linear_dui)
    LinearLayout linearDui;
    @BindView(R.id.tv_cuowu)
    TextView tvCuowu;
    @BindView(R.id.tv_cuo)
    TextView tvCuo;
    @BindView(R.id.linear_cuo)
    LinearLayout linearCuo;
    @BindView(R.id.linear_panduanti)
    LinearLayout linearPanduanti;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which sets every
     * bound view field back to null.
     */
    Unbinder unbinder;
    /**
     * Set by the one-argument constructor, which also keeps it in the arguments. A fragment that
     * the system makes again with the no-argument constructor reads it back in onCreateView.
     */
    private DatiBean.ResultBean bean;
    /**
     * Created with the fragment rather than with its view, so its id, type and answer outlive a
     * destroyed view. setData puts this same object into the map each time it runs.
     */
    private DaAnBean daAnBean = new DaAnBean();
    /**
     * Per-option selection flags that drive the type 3 answer. A click on a row flips one flag,
     * and onViewClicked rebuilds the joined answer from all four; only that joined string reaches
     * the map.
     */
    private boolean isA = false;
    private boolean isB = false;
    private boolean isC = false;
    private boolean isD = false;

    /**
     * Leaves bean null, so onCreateView needs arguments that hold a bean; setData dereferences
     * bean without a check.
     */
    @SuppressLint({"NewApi", "ValidFragment"})
    public ZuoTiFragment() {
    }

    @SuppressLint({"NewApi", "ValidFragment"})
    public ZuoTiFragment(DatiBean.ResultBean bean) {
        this.bean = bean;
        Bundle bundle = new Bundle();
        // Stored under the key "bean", the same key onCreateView reads back.
        bundle.putSerializable("bean", bean);
        setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zuo_ti, container, false);
        // Binding comes before setData because setData and showAnswer write to the bound views.
        unbinder = ButterKnife.bind(this, view);
        // Arguments take priority over the field, so a bean passed to the constructor and one
        // restored by the system are read the same way.
        if (getArguments() != null) {
            bean = (DatiBean.ResultBean) getArguments().getSerializable("bean");
        }
        setData();
        return view;
    }

    private void setData() {
        tvTimu.setText(bean.getTitle());
        // Id and type are copied into the answer object as strings, while the map key stays the
        // bean's own id value.
        daAnBean.setId(String.valueOf(bean.getId()));
        daAnBean.setType(String.valueOf(bean.getType()));
        // An empty answer is registered up front so that an untouched question still has an entry
        // in the map under its id. An answer already given is kept when the view is recreated.
        if (daAnBean.getAnswer() == null) {
            daAnBean.setAnswer("");
        }
        DatiActivity.map.put(bean.getId(), daAnBean);
        // Type 2 hides the multiple-choice block with INVISIBLE, so that block keeps its layout
        // space, and shows the true/false block. Types 1 and 3 fill the four option texts. Any
        // other type sets neither.
        if (bean.getType() == 2) {
            timuLeixing.setText("判断题");
            linearPanduanti.setVisibility(View.VISIBLE);
            linearXuanzeti.setVisibility(View.INVISIBLE);
        } else if (bean.getType() == 1 || bean.getType() == 3) {
            tvContentA.setText(bean.getXuanxiang1());
            tvContentB.setText(bean.getXuanxiang2());
            tvContentC.setText(bean.getXuanxiang3());
            tvContentD.setText(bean.getXuanxiang4());
        }
        // Only adds highlights: views from a fresh inflate start unselected, so nothing needs
        // clearing first.
        showAnswer();
    }

    /**
     * Marks the choices already made when the view is created again.
     */
    private void showAnswer() {
        String answer = daAnBean.getAnswer();
        if (bean.getType() == 2) {
            // For true/false, letter A maps to tvZhengque and B to tvCuowu, matching what the
            // linear_dui and linear_cuo clicks store.
            markXuanzhong(tvZhengque, "A".equals(answer));
            markXuanzhong(tvCuowu, "B".equals(answer));
        } else if (bean.getType() == 1 || bean.getType() == 3) {
            // Type 3 reads the flags instead of splitting the joined answer; for example, "B,D" is
            // shown through isB and isD. Type 1 compares the whole answer against each single
            // letter.
            boolean duoxuan = bean.getType() == 3;
            markXuanzhong(tvXuanxiangA, duoxuan ? isA : "A".equals(answer));
            markXuanzhong(tvXuanxiangB, duoxuan ? isB : "B".equals(answer));
            markXuanzhong(tvXuanxiangC, duoxuan ? isC : "C".equals(answer));
            markXuanzhong(tvXuanxiangD, duoxuan ? isD : "D".equals(answer));
        }
    }

    private void markXuanzhong(TextView tv, boolean selected) {
        // Sets only the selected look (white text, selected background). A false flag leaves the
        // view as inflated, so this method never unselects an option.
        if (selected) {
            tv.setTextColor(Color.parseColor("#ffffff"));
            tv.setBackgroundResource(R.drawable.xuanxiang_xuanzhong_bg);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, the bound view fields are null until onCreateView binds again, so nothing
        // may touch them in between.
        unbinder.unbind();
    }

    /**
     * Handles all six clickable rows. For type 1, an option click resets all four options with
     * initXanze, then marks one option and stores its letter. For any other type, the click
     * toggles that row's flag and swaps its look. The true/false rows reset both options with
     * initPanduan, then store A or B.
     */
    @OnClick({R.id.linear_A, R.id.linear_B, R.id.linear_C, R.id.linear_D, R.id.linear_dui, R.id.linear_cuo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.linear_A:
                if (bean.getType() == 1) {
                    initXanze();
                    daAnBean.setAnswer("A");
                    tvXuanxiangA.setTextColor(Color.parseColor("#ffffff"));
                    tvXuanxiangA.setBackgroundResource(R.drawable.xuanxiang_xuanzhong_bg);
                } else {
                    // Toggle path: for example, clicking A twice leaves isA false and A back in
                    // the unselected colors.
                    if (isA) {
                        isA = false;
                        tvXuanxiangA.setTextColor(Color.parseColor("#1a93e7"));
                        tvXuanxiangA.setBackgroundResource(R.drawable.xuanxiang_bg);
                    } else {
                        isA = true;
                        tvXuanxiangA.setTextColor(Color.parseColor("#ffffff"));
                        tvXuanxiangA.setBackgroundResource(R.drawable.xuanxiang_xuanzhong_bg);
                    }
                }
                break;
            case R.id.linear_B:
                if (bean.getType() == 1) {
                    initXanze();
                    daAnBean.setAnswer("B");
                    tvXuanxiangB.setTextColor(Color.parseColor("#ffffff"));
                    tvXuanxiangB.setBackgroundResource(R.drawable.xuanxiang_xuanzhong_bg);
                } else {
                    if (isB) {
                        isB = false;
                        tvXuanxiangB.setTextColor(Color.parseColor("#1a93e7"));
                        tvXuanxiangB.setBackgroundResource(R.drawable.xuanxiang_bg);
                    } else {
                        isB = true;
                        tvXuanxiangB.setTextColor(Color.parseColor("#ffffff"));
                        tvXuanxiangB.setBackgroundResource(R.drawable.xuanxiang_xuanzhong_bg);
                    }
                }
                break;
            case R.id.linear_C:
                if (bean.getType() == 1) {
                    initXanze();
                    daAnBean.setAnswer("C");
                    tvXuanxiangC.setTextColor(Color.parseColor("#ffffff"));
                    tvXuanxiangC.setBackgroundResource(R.drawable.xuanxiang_xuanzhong_bg);
                } else {
                    if (isC) {
                        isC = false;
                        tvXuanxiangC.setTextColor(Color.parseColor("#1a93e7"));
                        tvXuanxiangC.setBackgroundResource(R.drawable.xuanxiang_bg);
                    } else {
                        isC = true;
                        tvXuanxiangC.setTextColor(Color.parseColor("#ffffff"));
                        tvXuanxiangC.setBackgroundResource(R.drawable.xuanxiang_xuanzhong_bg);
                    }
                }
                break;
            case R.id.linear_D:
                if (bean.getType() == 1) {
                    initXanze();
                    daAnBean.setAnswer("D");
                    tvXuanxiangD.setTextColor(Color.parseColor("#ffffff"));
                    tvXuanxiangD.setBackgroundResource(R.drawable.xuanxiang_xuanzhong_bg);
                } else {
                    if (isD) {
                        isD = false;
                        tvXuanxiangD.setTextColor(Color.parseColor("#1a93e7"));
                        tvXuanxiangD.setBackgroundResource(R.drawable.xuanxiang_bg);
                    } else {
                        isD = true;
                        tvXuanxiangD.setTextColor(Color.parseColor("#ffffff"));
                        tvXuanxiangD.setBackgroundResource(R.drawable.xuanxiang_xuanzhong_bg);
                    }
                }
                break;
            case R.id.linear_dui:
                // The reset comes first so that only the row just clicked stays highlighted.
                initPanduan();
                daAnBean.setAnswer("A");
                tvZhengque.setTextColor(Color.parseColor("#ffffff"));
                tvZhengque.setBackgroundResource(R.drawable.xuanxiang_xuanzhong_bg);
                break;
            case R.id.linear_cuo:
                initPanduan();
                daAnBean.setAnswer("B");
                tvCuowu.setTextColor(Color.parseColor("#ffffff"));
                tvCuowu.setBackgroundResource(R.drawable.xuanxiang_xuanzhong_bg);
                break;
        }
        // The type 3 answer is rebuilt in fixed A to D order with commas between letters, whatever
        // order the rows were clicked in. For example, isB and isD set gives "B,D", and no flags
        // set gives an empty string.
        if (bean.getType() == 3) {
            String duoxuan = "";
            if (isA) {
                duoxuan = "A";
            }
            if (isB) {
                // The empty check decides between starting the string and appending with a leading
                // comma.
                if (TextUtils.isEmpty(duoxuan)) {
                    duoxuan = "B";
                } else {
                    duoxuan += ",B";
                }
            }
            if (isC) {
                if (TextUtils.isEmpty(duoxuan)) {
                    duoxuan = "C";
                } else {
                    duoxuan += ",C";
                }
            }
            if (isD) {
                if (TextUtils.isEmpty(duoxuan)) {
                    duoxuan = "D";
                } else {
                    duoxuan += ",D";
                }
            }
            daAnBean.setAnswer(duoxuan);
        }

        // Runs after every click, for every type, storing the same DaAnBean again under the
        // question id.
        DatiActivity.map.put(bean.getId(), daAnBean);
    }

    /**
     * 修改判断题初始背景
     */
    private void initPanduan() {
        // Gives both true/false options the unselected look so that one of them can then be marked
        // alone.
        tvZhengque.setTextColor(Color.parseColor("#1a93e7"));
        tvZhengque.setBackgroundResource(R.drawable.xuanxiang_bg);
        tvCuowu.setTextColor(Color.parseColor("#1a93e7"));
        tvCuowu.setBackgroundResource(R.drawable.xuanxiang_bg);
    }

    /**
     * 修改选择题初始背景
     */
    private void initXanze() {
        // Gives all four options the unselected look. Only type 1 clicks call this, so a single
        // option ends up marked.
        tvXuanxiangA.setTextColor(Color.parseColor("#1a93e7"));
        tvXuanxiangA.setBackgroundResource(R.drawable.xuanxiang_bg);
        tvXuanxiangB.setTextColor(Color.parseColor("#1a93e7"));
        tvXuanxiangB.setBackgroundResource(R.drawable.xuanxiang_bg);
        tvXuanxiangC.setTextColor(Color.parseColor("#1a93e7"));
        tvXuanxiangC.setBackgroundResource(R.drawable.xuanxiang_bg);
        tvXuanxiangD.setTextColor(Color.parseColor("#1a93e7"));
        tvXuanxiangD.setBackgroundResource(R.drawable.xuanxiang_bg);
    }

}
