/*
 * Holds two kinds of static data: int arrays named STYLEABLE_* that are built when the class
 * initializes, and int fields named ATTR_* that the static block at the end fills with small
 * values from 0 to 64. Every such value lies within the length of at least one array, since the
 * longest array, STYLEABLE_K3, has 65 entries. Nothing in the class links a field to a particular
 * array. Java runs the array initializers first and the static block last, in textual order, so no
 * explicit set-up call is needed.
 */
package app.res.ids;

/**
 * Every member is static and the class declares no constructor, so Java supplies a public
 * no-argument one; an instance carries no state of its own, and final prevents any subclass from
 * being declared.
 */
public final class AttrIds {
    /**
     * Each ATTR field is a blank final. With no initializer it is not a compile-time constant, so
     * other classes read it at run time instead of inlining it, and it cannot serve as a switch
     * case label or an annotation value. The compiler rejects the class unless the static block
     * assigns each such field exactly once.
     */
    public static final int ATTR_A;
    public static final int ATTR_A0;
    public static final int ATTR_A1;
    public static final int ATTR_A2;
    public static final int ATTR_A3;
    public static final int ATTR_A4;
    public static final int ATTR_B;
    public static final int ATTR_B1;
    public static final int ATTR_B2;
    public static final int ATTR_B3;
    public static final int ATTR_B4;
    public static final int ATTR_C;
    public static final int ATTR_C0;
    public static final int ATTR_C2;
    public static final int ATTR_C3;
    public static final int ATTR_C4;
    public static final int ATTR_D;
    public static final int ATTR_D0;
    public static final int ATTR_D1;
    public static final int ATTR_D2;
    public static final int ATTR_D3;
    public static final int ATTR_D4;
    public static final int ATTR_E;
    public static final int ATTR_E0;
    public static final int ATTR_E1;
    public static final int ATTR_E2;
    public static final int ATTR_E3;
    public static final int ATTR_E4;
    public static final int ATTR_F;
    public static final int ATTR_F0;
    public static final int ATTR_F1;
    public static final int ATTR_F2;
    public static final int ATTR_F3;
    public static final int ATTR_F4;
    public static final int ATTR_G;
    public static final int ATTR_G0;
    public static final int ATTR_G1;
    public static final int ATTR_G3;
    public static final int ATTR_G4;
    public static final int ATTR_H;
    public static final int ATTR_H0;
    public static final int ATTR_H1;
    public static final int ATTR_H2;
    public static final int ATTR_H3;
    public static final int ATTR_H4;
    public static final int ATTR_I;
    public static final int ATTR_I0;
    public static final int ATTR_I1;
    public static final int ATTR_I2;
    public static final int ATTR_I4;
    public static final int ATTR_J;
    public static final int ATTR_J1;
    public static final int ATTR_J2;
    public static final int ATTR_J3;
    public static final int ATTR_J4;
    public static final int ATTR_K;
    public static final int ATTR_K0;
    public static final int ATTR_K1;
    public static final int ATTR_K2;
    public static final int ATTR_K4;
    public static final int ATTR_L0;
    public static final int ATTR_L2;
    public static final int ATTR_L3;
    public static final int ATTR_L4;
    public static final int ATTR_M;
    public static final int ATTR_M1;
    public static final int ATTR_M2;
    public static final int ATTR_M3;
    public static final int ATTR_M4;
    public static final int ATTR_N;
    public static final int ATTR_N0;
    public static final int ATTR_N1;
    public static final int ATTR_N2;
    public static final int ATTR_N3;
    public static final int ATTR_N4;
    public static final int ATTR_O;
    public static final int ATTR_O0;
    public static final int ATTR_O1;
    public static final int ATTR_O2;
    public static final int ATTR_O3;
    public static final int ATTR_O4;
    public static final int ATTR_P;
    public static final int ATTR_P0;
    public static final int ATTR_P1;
    public static final int ATTR_P3;
    public static final int ATTR_P4;
    public static final int ATTR_Q;
    public static final int ATTR_Q1;
    public static final int ATTR_Q2;
    public static final int ATTR_Q3;
    public static final int ATTR_Q4;
    public static final int ATTR_R;
    public static final int ATTR_R0;
    public static final int ATTR_R1;
    public static final int ATTR_R2;
    public static final int ATTR_R3;
    public static final int ATTR_R4;
    public static final int ATTR_S;
    public static final int ATTR_S0;
    public static final int ATTR_S1;
    public static final int ATTR_S2;
    public static final int ATTR_S3;
    public static final int ATTR_S4;
    public static final int ATTR_T;
    public static final int ATTR_T1;
    public static final int ATTR_T3;
    public static final int ATTR_T4;
    public static final int ATTR_U;
    public static final int ATTR_U0;
    public static final int ATTR_U1;
    public static final int ATTR_U2;
    public static final int ATTR_U3;
    public static final int ATTR_U4;
    public static final int ATTR_V;
    public static final int ATTR_V1;
    public static final int ATTR_V2;
    public static final int ATTR_V3;
    public static final int ATTR_V4;
    public static final int ATTR_W;
    public static final int ATTR_W0;
    public static final int ATTR_W2;
    public static final int ATTR_W3;
    public static final int ATTR_X;
    public static final int ATTR_X0;
    public static final int ATTR_X1;
    public static final int ATTR_X2;
    public static final int ATTR_X3;
    public static final int ATTR_X4;
    public static final int ATTR_Y;
    public static final int ATTR_Y1;
    public static final int ATTR_Y2;
    public static final int ATTR_Y3;
    public static final int ATTR_Y4;
    public static final int ATTR_Z;
    public static final int ATTR_Z0;
    public static final int ATTR_Z2;
    public static final int ATTR_Z3;
    public static final int ATTR_Z4;
    /**
     * Lower-case names are separate fields from their upper-case look-alikes, because Java
     * identifiers are case-sensitive. Their values also differ: ATTR_B is 6 while ATTR_b is 0, and
     * ATTR_C0 is 0 while ATTR_c0 is 16.
     */
    public static final int ATTR_a0;
    public static final int ATTR_a1;
    public static final int ATTR_a2;
    public static final int ATTR_a3;
    public static final int ATTR_a4;
    public static final int ATTR_b;
    public static final int ATTR_b0;
    public static final int ATTR_b1;
    public static final int ATTR_b2;
    public static final int ATTR_b3;
    public static final int ATTR_b4;
    public static final int ATTR_c;
    public static final int ATTR_c0;
    public static final int ATTR_c3;
    public static final int ATTR_c4;
    public static final int ATTR_d;
    public static final int ATTR_d0;
    public static final int ATTR_d1;
    public static final int ATTR_d2;
    public static final int ATTR_d3;
    public static final int ATTR_d4;
    public static final int ATTR_e;
    public static final int ATTR_e0;
    public static final int ATTR_e2;
    public static final int ATTR_e3;
    public static final int ATTR_e4;
    public static final int ATTR_f;
    public static final int ATTR_f0;
    public static final int ATTR_f1;
    public static final int ATTR_f3;
    public static final int ATTR_f4;
    public static final int ATTR_g;
    public static final int ATTR_g0;
    public static final int ATTR_g1;
    public static final int ATTR_g2;
    public static final int ATTR_g3;
    public static final int ATTR_g4;
    public static final int ATTR_h;
    public static final int ATTR_h0;
    public static final int ATTR_h1;
    public static final int ATTR_h2;
    public static final int ATTR_h3;
    public static final int ATTR_h4;
    public static final int ATTR_i;
    public static final int ATTR_i0;
    public static final int ATTR_i1;
    public static final int ATTR_i2;
    public static final int ATTR_i3;
    public static final int ATTR_i4;
    public static final int ATTR_j0;
    public static final int ATTR_j1;
    public static final int ATTR_j3;
    public static final int ATTR_j4;
    public static final int ATTR_k;
    public static final int ATTR_k0;
    public static final int ATTR_k1;
    public static final int ATTR_k2;
    public static final int ATTR_k3;
    public static final int ATTR_k4;
    public static final int ATTR_l;
    public static final int ATTR_l0;
    public static final int ATTR_l1;
    public static final int ATTR_l2;
    public static final int ATTR_l3;
    public static final int ATTR_l4;
    public static final int ATTR_m0;
    public static final int ATTR_m1;
    public static final int ATTR_m2;
    public static final int ATTR_m3;
    public static final int ATTR_m4;
    public static final int ATTR_n;
    public static final int ATTR_n0;
    public static final int ATTR_n1;
    public static final int ATTR_n3;
    public static final int ATTR_n4;
    public static final int ATTR_o;
    public static final int ATTR_o0;
    public static final int ATTR_o1;
    public static final int ATTR_o2;
    public static final int ATTR_o3;
    public static final int ATTR_o4;
    public static final int ATTR_p;
    public static final int ATTR_p0;
    public static final int ATTR_p1;
    public static final int ATTR_p2;
    public static final int ATTR_p3;
    public static final int ATTR_p4;
    public static final int ATTR_q;
    public static final int ATTR_q0;
    public static final int ATTR_q1;
    public static final int ATTR_q2;
    public static final int ATTR_q3;
    public static final int ATTR_q4;
    public static final int ATTR_r;
    public static final int ATTR_r0;
    public static final int ATTR_r1;
    public static final int ATTR_r3;
    public static final int ATTR_r4;
    public static final int ATTR_s;
    public static final int ATTR_s0;
    public static final int ATTR_s1;
    public static final int ATTR_s2;
    public static final int ATTR_s3;
    public static final int ATTR_s4;
    public static final int ATTR_t;
    public static final int ATTR_t0;
    public static final int ATTR_t1;
    public static final int ATTR_t3;
    public static final int ATTR_t4;
    public static final int ATTR_u0;
    public static final int ATTR_u1;
    public static final int ATTR_u2;
    public static final int ATTR_u4;
    public static final int ATTR_v;
    public static final int ATTR_v0;
    public static final int ATTR_v1;
    public static final int ATTR_v3;
    public static final int ATTR_v4;
    public static final int ATTR_w;
    public static final int ATTR_w0;
    public static final int ATTR_w1;
    public static final int ATTR_w2;
    public static final int ATTR_w3;
    public static final int ATTR_w4;
    public static final int ATTR_x;
    public static final int ATTR_x0;
    public static final int ATTR_x1;
    public static final int ATTR_x2;
    public static final int ATTR_x3;
    public static final int ATTR_x4;
    public static final int ATTR_y;
    public static final int ATTR_y0;
    public static final int ATTR_y2;
    public static final int ATTR_y3;
    public static final int ATTR_y4;
    public static final int ATTR_z;
    public static final int ATTR_z0;
    public static final int ATTR_z1;
    public static final int ATTR_z2;
    public static final int ATTR_z3;
    public static final int ATTR_z4;
    /**
     * Each STYLEABLE array is created once, when the class initializes, and every reader shares
     * that one instance. final fixes the reference but not the elements, so a write to an element
     * is seen by all readers. Within every array the values rise strictly from first to last.
     * Inserting a value shifts each later entry up by one, so any position number that points past
     * the insertion point would then name a different entry.
     */
    public static final int[] STYLEABLE_a = new int[]{16842964, 16843919, 16844096, 2130968965, 2130968986, 2130969190, 2130969191, 2130969470};
    public static final int[] STYLEABLE_j = new int[]{2130969188, 2130969189};
    public static final int[] STYLEABLE_m = new int[]{2130968642, 2130968652, 2130968654, 2130969068, 2130969261, 2130969329, 2130969625};
    /**
     * Holds 17 entries, at positions 0 to 16.
     */
    public static final int[] STYLEABLE_u = new int[]{16843840, 2130968650, 2130968663, 2130968664, 2130968665, 2130968666, 2130968667, 2130968669, 2130968670, 2130968671, 2130969046, 2130969340, 2130969342, 2130969343, 2130969346, 2130969418, 2130969421};
    /**
     * Holds 42 entries, at positions 0 to 41; only STYLEABLE_K3 is longer.
     */
    public static final int[] STYLEABLE_L = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968762, 2130968763, 2130968766, 2130968767, 2130968769, 2130968770, 2130968771, 2130968773, 2130968774, 2130968775, 2130968776, 2130968777, 2130968778, 2130968779, 2130968784, 2130968785, 2130968786, 2130968788, 2130968801, 2130968802, 2130968803, 2130968804, 2130968805, 2130968806, 2130968807, 2130968977, 2130969057, 2130969071, 2130969075, 2130969397, 2130969418, 2130969421, 2130969427, 2130969547, 2130969551};
    public static final int[] STYLEABLE_B0 = new int[]{2130968761, 2130968780, 2130968781, 2130968782, 2130969416, 2130969443, 2130969444};
    public static final int[] STYLEABLE_J0 = new int[]{2130968797, 2130968800};
    public static final int[] STYLEABLE_M0 = new int[]{2130968798, 2130969253, 2130969417};
    public static final int[] STYLEABLE_Q0 = new int[]{2130968661, 2130968662};
    /**
     * Its single entry equals the first entry of STYLEABLE_Q0, but the two are separate arrays. A
     * change to one leaves the other as it was, and comparing them with == gives false.
     */
    public static final int[] STYLEABLE_T0 = new int[]{2130968661};
    public static final int[] STYLEABLE_V0 = new int[]{2130969110, 2130969194};
    public static final int[] STYLEABLE_Y0 = new int[]{16843017, 16843264, 2130969043};
    public static final int[] STYLEABLE_c1 = new int[]{16843296};
    public static final int[] STYLEABLE_e1 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968650, 2130968651, 2130968870, 2130968965, 2130969070, 2130969072, 2130969073, 2130969074, 2130969076, 2130969077, 2130969397, 2130969418, 2130969421, 2130969472, 2130969473};
    public static final int[] STYLEABLE_y1 = new int[]{2130968760, 2130969416, 2130969444};
    public static final int[] STYLEABLE_C1 = new int[]{16843277, 2130968926, 2130968927, 2130968928, 2130968929, 2130969328, 2130969384, 2130969645, 2130969646, 2130969647};
    public static final int[] STYLEABLE_L1 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969094, 2130969103, 2130969104, 2130969111, 2130969112, 2130969116};
    /**
     * Holds the same two values as STYLEABLE_Z1, in the same order. Arrays.equals on the pair
     * returns true while == returns false, because each initializer creates its own array.
     */
    public static final int[] STYLEABLE_W1 = new int[]{2130968703, 2130969617};
    public static final int[] STYLEABLE_Z1 = new int[]{2130968703, 2130969617};
    public static final int[] STYLEABLE_c2 = new int[]{2130969418, 2130969421};
    public static final int[] STYLEABLE_f2 = new int[]{16843958, 16844159, 2130969193};
    public static final int[] STYLEABLE_j2 = new int[]{16842804, 16844159, 2130969193};
    public static final int[] STYLEABLE_n2 = new int[]{2130969323, 2130969477, 2130969574};
    public static final int[] STYLEABLE_r2 = new int[]{2130969253};
    public static final int[] STYLEABLE_t2 = new int[]{2130968668};
    /**
     * Holds 10 entries that climb by one each step, except for a jump of two between the 5th and
     * 6th entries.
     */
    public static final int[] STYLEABLE_v2 = new int[]{2130968865, 2130968866, 2130968867, 2130968868, 2130968869, 2130968871, 2130968872, 2130968873, 2130968874, 2130968875};
    public static final int[] STYLEABLE_G2 = new int[]{16843039, 2130968608, 2130968625, 2130968647, 2130968650, 2130968651, 2130968965, 2130969259};
    public static final int[] STYLEABLE_P2 = new int[]{16842754, 16842994, 16843087};
    /**
     * Holds 26 entries that climb by one each step, except for a jump of two between the 23rd and
     * 24th entries.
     */
    public static final int[] STYLEABLE_T2 = new int[]{2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498, 2130969499, 2130969500, 2130969501, 2130969502, 2130969503, 2130969504, 2130969505, 2130969506, 2130969507, 2130969508, 2130969509, 2130969510, 2130969511, 2130969512, 2130969513, 2130969515, 2130969516, 2130969517};
    public static final int[] STYLEABLE_u3 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969033, 2130969041, 2130969522, 2130969550};
    public static final int[] STYLEABLE_I3 = new int[]{2130969548};
    /**
     * With 65 entries, at positions 0 to 64, this is the longest array and the only one with
     * positions above 41. The largest field value, 64 (ATTR_V4), is exactly its last position.
     */
    public static final int[] STYLEABLE_K3 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968678, 2130968679, 2130968680, 2130968681, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686, 2130968687, 2130968688, 2130968876, 2130968877, 2130968878, 2130968879, 2130968880, 2130968881, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130968974, 2130968978, 2130968979, 2130968980, 2130968981, 2130968982, 2130968983, 2130968984, 2130968987, 2130969052, 2130969053, 2130969054, 2130969055, 2130969062, 2130969063, 2130969064, 2130969065, 2130969350, 2130969351, 2130969352, 2130969353, 2130969354, 2130969363, 2130969364, 2130969365, 2130969374, 2130969375, 2130969376, 2130969418, 2130969421, 2130969458, 2130969459, 2130969460, 2130969461, 2130969462, 2130969481, 2130969482, 2130969483};
    /**
     * ATTR_X4, ATTR_Y4 and ATTR_Z4 hold 0, 1 and 2; they are the only fields ending in 4 with
     * values below 15, and all three fit within these three positions.
     */
    public static final int[] STYLEABLE_W4 = new int[]{16842804, 2130968975, 2130968976};

    static {
        // Java runs static initializers in textual order, so this block executes after every
        // STYLEABLE array has been built. Until it finishes, each ATTR field reads as 0, which can
        // only be observed by code reached during this class's own initialization. The first run
        // of assignments gives ATTR_A through ATTR_K the consecutive values 5 to 15.
        ATTR_A = 5; ATTR_B = 6; ATTR_C = 7; ATTR_D = 8; ATTR_E = 9; ATTR_F = 10; ATTR_G = 11; ATTR_H = 12; ATTR_I = 13; ATTR_J = 14; ATTR_K = 15;
        // ATTR_M through ATTR_Z, continued by the following statements and closed by ATTR_a0, take
        // the consecutive values 0 to 14.
        ATTR_L0 = 1; ATTR_M = 0; ATTR_N = 1; ATTR_O = 2; ATTR_P = 3; ATTR_Q = 4; ATTR_R = 5; ATTR_S = 6; ATTR_T = 7; ATTR_U = 8; ATTR_V = 9;
        ATTR_W = 10;
        ATTR_X = 11; ATTR_Y = 12; ATTR_Z = 13;
        // ATTR_b through ATTR_i take 0 to 7. Two further runs restart at 0: ATTR_k and ATTR_l hold
        // 0 and 1, and ATTR_n and ATTR_o, followed by ATTR_p through ATTR_t, hold 0 to 6.
        ATTR_a0 = 14; ATTR_b = 0; ATTR_c = 1; ATTR_d = 2; ATTR_e = 3; ATTR_f = 4; ATTR_g = 5; ATTR_h = 6; ATTR_i = 7; ATTR_k = 0; ATTR_l = 1; ATTR_n = 0; ATTR_o = 1;
        // Values repeat across fields, for example ATTR_A0 and ATTR_A4 are both 41 and ATTR_C0 and
        // ATTR_M1 are both 0, so a value alone does not identify a field. The fields ending in 4
        // form one ascending run: ATTR_a4 through ATTR_z4 hold 15 to 40, ATTR_A4 through ATTR_N4
        // hold 41 to 54, and ATTR_O4 through ATTR_V4 resume at 57 and reach 64. No field holds 55
        // or 56.
        ATTR_p = 2; ATTR_q = 3; ATTR_r = 4; ATTR_s = 5; ATTR_t = 6; ATTR_v = 0; ATTR_w = 1; ATTR_x = 2; ATTR_y = 3; ATTR_z = 4; ATTR_A0 = 41; ATTR_A1 = 1; ATTR_A2 = 4; ATTR_A3 = 5; ATTR_A4 = 41; ATTR_B1 = 2; ATTR_B2 = 5; ATTR_B3 = 6; ATTR_B4 = 42; ATTR_C0 = 0; ATTR_C2 = 6; ATTR_C3 = 7; ATTR_C4 = 43; ATTR_D0 = 1; ATTR_D1 = 1; ATTR_D2 = 7; ATTR_D3 = 8; ATTR_D4 = 44; ATTR_E0 = 2; ATTR_E1 = 2; ATTR_E2 = 8; ATTR_E3 = 9; ATTR_E4 = 45; ATTR_F0 = 3; ATTR_F1 = 3; ATTR_F2 = 9; ATTR_F3 = 10; ATTR_F4 = 46; ATTR_G0 = 4; ATTR_G1 = 4; ATTR_G3 = 12; ATTR_G4 = 47; ATTR_H0 = 5; ATTR_H1 = 6; ATTR_H2 = 0; ATTR_H3 = 14; ATTR_H4 = 48; ATTR_I0 = 6; ATTR_I1 = 7; ATTR_I2 = 1; ATTR_I4 = 49; ATTR_J1 = 8; ATTR_J2 = 2; ATTR_J3 = 0; ATTR_J4 = 50; ATTR_K0 = 0; ATTR_K1 = 9; ATTR_K2 = 3; ATTR_K4 = 51; ATTR_L2 = 4; ATTR_L3 = 0; ATTR_L4 = 52; ATTR_M1 = 0; ATTR_M2 = 5; ATTR_M3 = 1; ATTR_M4 = 53; ATTR_N0 = 0; ATTR_N1 = 1; ATTR_N2 = 6; ATTR_N3 = 2; ATTR_N4 = 54; ATTR_O0 = 1; ATTR_O1 = 2; ATTR_O2 = 7; ATTR_O3 = 3; ATTR_O4 = 57; ATTR_P0 = 2; ATTR_P1 = 3; ATTR_P3 = 4; ATTR_P4 = 58; ATTR_Q1 = 4; ATTR_Q2 = 0; ATTR_Q3 = 5; ATTR_Q4 = 59; ATTR_R0 = 0; ATTR_R1 = 5; ATTR_R2 = 1; ATTR_R3 = 6; ATTR_R4 = 60; ATTR_S0 = 1; ATTR_S1 = 6; ATTR_S2 = 2; ATTR_S3 = 7; ATTR_S4 = 61; ATTR_T1 = 7; ATTR_T3 = 8; ATTR_T4 = 62; ATTR_U0 = 0; ATTR_U1 = 8; ATTR_U2 = 0; ATTR_U3 = 9; ATTR_U4 = 63; ATTR_V1 = 9; ATTR_V2 = 1; ATTR_V3 = 10; ATTR_V4 = 64; ATTR_W0 = 0; ATTR_W2 = 2; ATTR_W3 = 11; ATTR_X0 = 1; ATTR_X1 = 0; ATTR_X2 = 3; ATTR_X3 = 12; ATTR_X4 = 0; ATTR_Y1 = 1; ATTR_Y2 = 4; ATTR_Y3 = 13; ATTR_Y4 = 1; ATTR_Z0 = 0; ATTR_Z2 = 5; ATTR_Z3 = 14; ATTR_Z4 = 2; ATTR_a1 = 1; ATTR_a2 = 0; ATTR_a3 = 6; ATTR_a4 = 15; ATTR_b0 = 15; ATTR_b1 = 2; ATTR_b2 = 1; ATTR_b3 = 7; ATTR_b4 = 16; ATTR_c0 = 16; ATTR_c3 = 8; ATTR_c4 = 17; ATTR_d0 = 17; ATTR_d1 = 0; ATTR_d2 = 0; ATTR_d3 = 9; ATTR_d4 = 18; ATTR_e0 = 18; ATTR_e2 = 1; ATTR_e3 = 10; ATTR_e4 = 19; ATTR_f0 = 19; ATTR_f1 = 0; ATTR_f3 = 11; ATTR_f4 = 20; ATTR_g0 = 20; ATTR_g1 = 1; ATTR_g2 = 0; ATTR_g3 = 12; ATTR_g4 = 21; ATTR_h0 = 21; ATTR_h1 = 2; ATTR_h2 = 1; ATTR_h3 = 13; ATTR_h4 = 22; ATTR_i0 = 22; ATTR_i1 = 3; ATTR_i2 = 2; ATTR_i3 = 14; ATTR_i4 = 23; ATTR_j0 = 23; ATTR_j1 = 4; ATTR_j3 = 15; ATTR_j4 = 24; ATTR_k0 = 24; ATTR_k1 = 5; ATTR_k2 = 0; ATTR_k3 = 16; ATTR_k4 = 25; ATTR_l0 = 25; ATTR_l1 = 6; ATTR_l2 = 1; ATTR_l3 = 17; ATTR_l4 = 26; ATTR_m0 = 26; ATTR_m1 = 7; ATTR_m2 = 2; ATTR_m3 = 18; ATTR_m4 = 27; ATTR_n0 = 27; ATTR_n1 = 8; ATTR_n3 = 19; ATTR_n4 = 28; ATTR_o0 = 28; ATTR_o1 = 9; ATTR_o2 = 0; ATTR_o3 = 20; ATTR_o4 = 29; ATTR_p0 = 29; ATTR_p1 = 10; ATTR_p2 = 1; ATTR_p3 = 21; ATTR_p4 = 30; ATTR_q0 = 30; ATTR_q1 = 11; ATTR_q2 = 2; ATTR_q3 = 22; ATTR_q4 = 31; ATTR_r0 = 31; ATTR_r1 = 12; ATTR_r3 = 23; ATTR_r4 = 32; ATTR_s0 = 32; ATTR_s1 = 13; ATTR_s2 = 0; ATTR_s3 = 24; ATTR_s4 = 33; ATTR_t0 = 33; ATTR_t1 = 14; ATTR_t3 = 25; ATTR_t4 = 34; ATTR_u0 = 34; ATTR_u1 = 15; ATTR_u2 = 0; ATTR_u4 = 35; ATTR_v0 = 35; ATTR_v1 = 16; ATTR_v3 = 0; ATTR_v4 = 36; ATTR_w0 = 36; ATTR_w1 = 19; ATTR_w2 = 0; ATTR_w3 = 1; ATTR_w4 = 37; ATTR_x0 = 37; ATTR_x1 = 20; ATTR_x2 = 1; ATTR_x3 = 2; ATTR_x4 = 38; ATTR_y0 = 39; ATTR_y2 = 2; ATTR_y3 = 3; ATTR_y4 = 39; ATTR_z0 = 40; ATTR_z1 = 0; ATTR_z2 = 3; ATTR_z3 = 4; ATTR_z4 = 40;}
}
