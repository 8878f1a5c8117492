/*
 * Animates a View from a start point to an end point by changing its translationX and translationY
 * through 100 keyframes over 500 ms. X moves linearly in time. Y is read off a parabola y = a*x^2
 * + b*x + c that getArrY fits through the start point, a control point and the end point, and
 * getParnY evaluates it at the current x. When the fitted coefficients are not finite, Y moves
 * linearly instead. A listener from setListener is attached only to animators that later
 * moveAlongCurve calls build.
 */
package com.telnotix.util;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.Keyframe;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;

/**
 * 视图沿二次曲线移动的动画
 */
public class CurvedMoveAnimator {
    /**
     * 分成帧数
     */
    private static final int FRAME_COUNT = 100;
    private static final int DURATION_MS = 500;// 整体动画效果持续时间

    private static final float CONTROL_X_RATIO = 0.3f;// x轴上，起点和终点之间偏移后的点作为控制点。y同理。
    private static final float CONTROL_Y_RATIO = 0.1f;

    /**
     * Null means no listener. It is read when moveAlongCurve builds its animator, so set it before
     * that call.
     */
    private Animator.AnimatorListener listener;// 对外接口。

    public void setListener(Animator.AnimatorListener listener) {
        this.listener = listener;
    }

    /**
     * 视图沿曲线运动动画，逐帧KeyFrame效果
     *
     * @param view ：变换的对象
     * @param startPointArr：起始坐标
     * @param endPointArr：终止坐标
     */
    public void moveAlongCurve(View view, int[] startPointArr, int[] endPointArr) {
        /**
         *  KeyFrames
         */
        Keyframe[] framesX = new Keyframe[100];// x轴动画帧
        // Keyframe fractions start at 0.01 and step by 0.01, so frame i sits at (i+1)/100 and the
        // last frame lands near 1.0.
        float time = 0.01f;
        for (int i = 0; i < FRAME_COUNT; i++) {
            // Offset along x at this fraction, rounded by adding 0.5 before truncation; with start
            // x 100, end x 300 and time 0.5, -0.5*(-200)+0.5 = 100.5, so the offset is 100.
            int x = (int) (-time * (startPointArr[0] - endPointArr[0]) + 0.5f);
            float newTranslateX = -i * ((startPointArr[0] - endPointArr[0]) / 100f);
            Logger.logInfo("frame x == " + x);
            framesX[i] = Keyframe.ofFloat(time, x);
            time += 0.01f;// 帧动画 步长就是 1/帧数
        }
        PropertyValuesHolder keyTX = PropertyValuesHolder.ofKeyframe("translationX", framesX);// x轴动画合成对象

        Keyframe[] framesY = new Keyframe[100];// y轴动画帧
        time = 0.01f;
        // 用二次函数拟合bezier曲线
        float[] arrY = getArrY(startPointArr, endPointArr);// 方法内会计算出实际的控制点坐标，就不单独定义数组了
        // When the x coordinates coincide no parabola in x exists, so y moves linearly in time
        // instead.
        float coefSum = arrY[0] + arrY[1] + arrY[2];
        boolean curveValid = !Float.isNaN(coefSum) && !Float.isInfinite(coefSum);
        for (int i = 0; i < FRAME_COUNT; i++) {
            // The x reached at this fraction, e.g. start 100, end 300, time 0.25 gives 150; the
            // parabola is evaluated here so Y follows the horizontal position.
            int curX = (int) (startPointArr[0] - (startPointArr[0] - endPointArr[0]) * time);
            float newCurX = startPointArr[0] - (i + 1) * ((startPointArr[0] - endPointArr[0]) / 100f);
            int y = curveValid ? getParnY(arrY, curX)
                    : (int) (startPointArr[1] + (endPointArr[1] - startPointArr[1]) * time);
            // Keyframes hold offsets from the start, so y minus start y is stored; near time 1
            // curX is close to end x, where the parabola passes through end y.
            framesY[i] = Keyframe.ofFloat(time, (y - startPointArr[1]));
            time += 0.01f;
        }
        PropertyValuesHolder keyTY = PropertyValuesHolder.ofKeyframe("translationY", framesY);// y轴动画合成对象
        // One animator drives both holders, so the X and Y keyframes share the same timing.
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, keyTX, keyTY).setDuration(DURATION_MS);// 逐帧动画
        if (listener != null) {
            animator.addListener(listener);
        }
        animator.start();
    }

    private int getParnY(float[] arrY, int curX) {
        // Each term is cast to int before the sum, so the result can differ by a few pixels from
        // the exact parabola value.
        int parnY = (int) (arrY[0] * curX * curX) + (int) (arrY[1] * curX)
                + (int) (arrY[2]);
        Logger.logInfo("y==" + parnY);
        return parnY;
    }

    /**
     * 根据起点和终点坐标计算二次曲线参数
     *
     * @param startPointArr
     * @param endPointArr
     * @return
     */
    private float[] getArrY(int[] startPointArr, int[] endPointArr) {
        int[] controlPointArr = new int[2];
        // 根据起点、终点坐标和权值 算出控制点坐标
        controlPointArr[0] = startPointArr[0] - (int) ((startPointArr[0] - endPointArr[0])
                * CONTROL_X_RATIO);
        // The control y is start y minus 10% of end y: start 500, end 800 gives 500 - 80 = 420.
        controlPointArr[1] = startPointArr[1] - (int) (endPointArr[1]
                * CONTROL_Y_RATIO);
        float x1 = startPointArr[0];// 开始值
        float y1 = startPointArr[1];
        float x2 = controlPointArr[0];// middle
        float y2 = controlPointArr[1];
        float x3 = endPointArr[0];// end
        float y3 = endPointArr[1];
        float[] abc = new float[3];

        // 由三点求二次曲线 y = a*x^2 + b*x + c 的参数
        float a = (float) ((x1 - x2) * (y1 - y3) - (y1 - y2) * (x1 - x3))
                / ((x1 * x1 - x3 * x3) * (x1 - x2) - (x1 * x1 - x2 * x2)
                * (x1 - x3));
        float b = (float) (y1 - y3 - (x1 * x1 - x3 * x3) * a) / (x1 - x3);
        float c = (float) y1 - x1 * x1 * a - x1 * b;
        abc[0] = a;
        abc[1] = b;
        abc[2] = c;
        System.out.println("a===" + a + " b===" + b + " c===" + c);
        return abc;
    }

}
