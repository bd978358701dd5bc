/*
 * Stand-in for the Xiaomi ad mediation SDK: the reward that a reward video answers.
 */
package com.xiaomi.ad.mediation.rewardvideoad;

public class MMAdReward {
}
