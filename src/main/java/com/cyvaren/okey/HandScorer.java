/*
 * Scores an okey hand laid out in a list of TileState slots, where an enabled slot separates
 * groups and each run of non-enabled slots after it forms one group. evaluate first stores the
 * slots and the okey tile in fields, because isOkeyAt reads them from there. It then walks start
 * slots 1 to 13 and 17 to 27 group by group. Each group is tested as a set of 3 or 4 tiles of one
 * number in distinct colours, or as a two-tile pair. It is then tested as an ascending and a
 * descending run of one colour in which okey tiles may stand for any number. Set and run lengths
 * add to score, pairs add 2 each to pairs, and these two totals decide the two flags evaluate
 * returns.
 */
package com.cyvaren.okey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HandScorer {
    /**
     * Set by evaluate on every call before any isOkeyAt check, because isOkeyAt reads the list
     * from here rather than taking it as an argument.
     */
    List<TileState> slots;
    /**
     * The okey tile. A slot whose tile has this number and colour, an image and no picked mark is
     * treated by isOkeyAt as a wildcard.
     */
    Tile okey;
    /**
     * Total number of tiles in scored sets and runs. evaluate adds to it and does not clear it, so
     * a second call on the same instance starts from the previous total.
     */
    int score;
    /**
     * Grows by 2 per two-tile pair, so seven pairs reach the 14 that evaluate checks. Like score,
     * it carries over between calls on one instance.
     */
    int pairs;
    /**
     * Reports whether the slot at index holds the okey. It needs a non-null image, a number equal
     * to okey's, a colour equal to okey's by ==, and a tile not marked picked. A slot with no
     * image returns false before its tile data is read.
     */
    private boolean isOkeyAt ( int index)
    {
        boolean isokey=false;
        if (slots.get(index).getImage() != null)
            if (okey.getNumber()== slots.get(index).getData().getNumber()) {
                if (okey.getColor() == slots.get(index).getData().getColor()) {
                    // A picked tile never counts as the okey, even when its number and colour
                    // match.
                    if (!slots.get(index).getData().isPicked()) {
                        isokey = true;
                        // Prints on every match. evaluate calls this several times for one slot,
                        // so the same index can print more than once.
                        System.out.println("bitis okey var" + index);
                    }
                }

            }

        return isokey;
    }
    /**
     * Returns two flags: [true, false] when score is 14 or 17, otherwise [false, true] when pairs
     * is 14, otherwise [false, false]. The body moves i forward inside each group, so the row
     * loops rely on i being left on the group's first real tile at the end of an iteration.
     */
    public List<Boolean> evaluate(List<TileState> slots, Player player, Tile okey) {

        // Both assignments must come before any isOkeyAt call, since that method reads these
        // fields.
        this.slots = slots;
        this.okey = okey;
        // First row. i is also changed inside the body, so after a group the loop's i++ lands on
        // one of that group's slots. Those slots are not enabled and are passed over until the
        // next enabled separator.
        for (int i = 1; i < 14; i++) {

            if (slots.get(i).isEnabled()) {
                // A group starts only where an enabled slot is followed by a non-enabled one. Two
                // enabled slots in a row form no group.
                if (!slots.get(i + 1).isEnabled()) {

                    //this is for counting pairs and triples, found by occurence so no order matters
                    int k=1;
                    // havuz ends as the group length: k walks i+1, i+2 and on while slots are not
                    // enabled, and is pushed to 20 at the first enabled one, so havuz is at most
                    // 12. For example, enabled, off, off, off, enabled gives 3.
                    int havuz=0;

                    while (k < 13) {
                        if (!slots.get(i + k).isEnabled()) { k++; havuz++;}
                        else k=20;
                    }

                    // Only groups of 2 to 4 tiles are tried as sets or pairs. Every group, these
                    // included, still goes on to the run tests below.
                    if (havuz > 1&&havuz<5)
                    {
                        // sayi keeps the number of the first real tile, with 0 meaning none seen
                        // yet. intrusion marks a repeated colour or a second number, and pair
                        // marks a repeated colour whose number matches.
                        boolean pair=false;boolean intrusion=false;int sayi=0;

                        HashMap<String, String> color = new HashMap<>();
                        // Each colour key starts as "bos" and turns "dolu" once a tile of that
                        // colour is read. A tile colour other than these four keys makes get
                        // return null, and the equalsIgnoreCase call on it throws.
                        color.put("yesil","bos");color.put("mavi","bos");color.put("siyah","bos");color.put("kirmizi","bos");
                        for (int c = 0; c< havuz; c++) {

                            if (!isOkeyAt(i + 1 + c)) {
                                // A colour already marked "dolu" ends the scan at once. A group
                                // with a repeated colour therefore can never be a set, and at most
                                // two real tiles are compared for a pair.
                                if (color.get(slots.get(i+1+c).getData().getColor()).equalsIgnoreCase("dolu")) {
                                    intrusion=true;
                                    //a colour seen twice makes a pair only if the numbers match
                                    if(sayi==0||(sayi==slots.get(i+1+c).getData().getNumber())) {
                                        pair = true;
                                    }
                                    break;
                                }
                                else {
                                    // A different number also ends the scan as an intrusion. For
                                    // example, kirmizi 5 then mavi 6 stops on the second tile.
                                    if (sayi != 0&&sayi!=slots.get(i+1+c).getData().getNumber())
                                    {
                                        intrusion=true;
                                        break;
                                    }
                                    sayi=slots.get(i+1+c).getData().getNumber();
                                    color.put(slots.get(i+1+c).getData().getColor(),"dolu");
                                }
                            }//an okey fits any group, so it is skipped
                        }
                        // kirmizi 5, mavi 5, siyah 5 adds 3 to score. Okeys count in havuz without
                        // being compared, so okey, mavi 5, siyah 5 also adds 3. Otherwise a
                        // two-tile group adds 2 to pairs only when pair was set, as for mavi 9,
                        // mavi 9. An okey with one tile sets nothing.
                        if (!intrusion&&havuz>2) {
                            score=score+havuz;
                        }
                        else if (pair && havuz==2)pairs=pairs+2;
                        System.out.println("aaa"+havuz);}


                    //this is for counting ascending sequences
                    int kayac=havuz;
                    // Run test for the same group, whether or not the set test scored it. kayac
                    // starts as the group length and becomes the number of slots from the first
                    // real tile to the group's end. sayac is the run length so far, and sayia is
                    // the number of leading okeys.
                    int sayac=0;
                    int sayia=0;

                    // Moves the loop variable itself onto the group's first slot, so from here i
                    // points into the group rather than at the separator.
                    i=i+1;

                    // Up to two leading okeys are stepped over, each counted in sayac and sayia
                    // and taken off kayac. For example, okey, okey, 5, 6 leaves i on 5 with kayac
                    // 2 and sayac 2.
                    if (isOkeyAt(i)) {
                        kayac--;
                        sayac=1;
                        sayia=1;
                        i++;
                        if (isOkeyAt(i)) {
                            kayac--;
                            sayac=2;
                            sayia=2;
                            i++;
                        }
                    }

                    // Setting kayac to -23 keeps the colour loop from running and fails every
                    // kayac test in both passes, so no run is counted for the group. This happens
                    // when one leading okey is followed by a tile and then a 1, as in okey, 13, 1.
                    // It also happens when two leading okeys are followed by two tiles and then a
                    // 1, as in okey, okey, 12, 13, 1.
                    if(sayac==1&&slots.get(i + 1).getData().getNumber() == 1){
                        kayac=-23;
                    }else if(sayac==2&&slots.get(i + 2).getData().getNumber() == 1&&kayac>1){
                        kayac=-23;
                    }
                    //all tiles should have the colour of the first tile, compare them with the first one
                    String color=slots.get(i).getData().getColor();
                    // Every slot after the first real tile must share its colour, ignoring case,
                    // unless it is an okey. The first mismatch sets kayac to -23 and n to 500,
                    // which ends the loop, and neither pass counts. For example, mavi 3, mavi 4,
                    // siyah 5 fails at siyah.
                    for (int n=0; n < kayac - 1; n++)
                    {   if(!slots.get(n+i + 1).getData().getColor().equalsIgnoreCase(color)&&!isOkeyAt(i+n+1))
                    {kayac=-23;n=500;}}//exit loop

                    // Two leading okeys before a 1: kayac 0 stops both passes, and sayac, which
                    // reaches 3 in each pass, is then cleared by the sayia check.
                    if(sayac==2&&slots.get(i).getData().getNumber()==1)                    {kayac=0;}
                    // Two leading okeys before a 2: sayac drops to 1 and kayac to 0, so the
                    // ascending pass ends at 2 and adds nothing. The descending pass rebuilds
                    // sayac to 3 and clears it, so okey, okey, 2, 3, 4 scores no run.
                    if(sayac==2&&slots.get(i).getData().getNumber()==2)                    {sayac--;kayac=0;}


                    // deger is the first real tile's number. Ascending step j looks for deger+j,
                    // descending step j for deger-j, and an okey passes either.
                    int deger=slots.get(i).getData().getNumber();
                    System.out.println("deger14"+deger+"kayac"+kayac);
                    // Counts the first real tile. A lone tile gives 1, and with leading okeys the
                    // count is 2 or 3.
                    sayac++;

                    //a sequence running on from 13 to 1 ends there
                    if (kayac > 1) { if (slots.get(i + 1).getData().getNumber() == (deger+1)||isOkeyAt(i + 1)) {
                        // Each nested level j runs only while kayac > j, so it reads only slots
                        // inside the group. It adds 1 when slot i+j holds deger+j or an okey. The
                        // first failed match ends the pass and leaves sayac at the run length
                        // reached.
                        sayac++;

                        // Wrap test: when deger+1 is 13 and the next slot is a 1, that 1 is
                        // counted and kayac is set to 0 so no deeper level runs. For example,
                        // kayac 3 with 12, 13, 1: step 1 makes sayac 2, and this test makes it 3.
                        if(kayac>2&&deger==12&&slots.get(i + 2).getData().getNumber()==1){
                            sayac++;
                            kayac=0;
                        }

                        // Each deeper level repeats this pattern with the offset one larger. Its
                        // wrap test uses deger = 13 - j, so a 1 is taken only right after the slot
                        // that would hold 13.
                        if (kayac > 2) { if(slots.get(i + 2).getData().getNumber() == (deger+2)||isOkeyAt(i + 2)) {
                            sayac++;

                            // For example, kayac 4 with mavi 11, 12, 13, 1: levels 1 and 2 bring
                            // sayac to 3, this test adds the 1 for 4 and sets kayac to 0, and 4 is
                            // added to score.
                            if(kayac>3&&deger==11&&slots.get(i + 3).getData().getNumber()==1){
                                sayac++;
                                kayac=0;
                            }

                            // An okey can fill the middle of a run: mavi 4, okey, 6, 7 passes
                            // levels 1 to 3, scores 4, and fails the set test on the repeated
                            // colour.
                            if (kayac > 3) { if(slots.get(i + 3).getData().getNumber() == (deger+3)||isOkeyAt(i + 3)) {
                                sayac++;

                                if(kayac>4&&deger==10&&slots.get(i + 4).getData().getNumber()==1){
                                    sayac++;
                                    kayac=0;
                                }

                                if (kayac > 4) { if(slots.get(i + 4).getData().getNumber() == (deger+4)||isOkeyAt(i + 4)) {
                                    sayac++;

                                    if(kayac>5&&deger==9&&slots.get(i + 5).getData().getNumber()==1){
                                        sayac++;
                                        kayac=0;
                                    }

                                    if (kayac > 5) { if(slots.get(i + 5).getData().getNumber() == (deger+5)||isOkeyAt(i + 5)) {
                                        sayac++;

                                        if(kayac>6&&deger==8&&slots.get(i + 6).getData().getNumber()==1){
                                            sayac++;
                                            kayac=0;
                                        }

                                        if (kayac > 6) { if(slots.get(i + 6).getData().getNumber() == (deger+6)||isOkeyAt(i + 6)) {
                                            sayac++;

                                            if(kayac>7&&deger==7&&slots.get(i + 7).getData().getNumber()==1){
                                                sayac++;
                                                kayac=0;
                                            }

                                            if (kayac > 7) { if(slots.get(i + 7).getData().getNumber() == (deger+7)||isOkeyAt(i + 7)) {
                                                sayac++;

                                                if(kayac>8&&deger==6&&slots.get(i + 8).getData().getNumber()==1){
                                                    sayac++;
                                                    kayac=0;
                                                }

                                                if (kayac > 8) { if(slots.get(i + 8).getData().getNumber() == (deger+8)||isOkeyAt(i + 8)) {
                                                    sayac++;

                                                    if(kayac>9&&deger==5&&slots.get(i + 9).getData().getNumber()==1){
                                                        sayac++;
                                                        kayac=0;
                                                    }

                                                    if (kayac > 9) { if(slots.get(i + 9).getData().getNumber() == (deger+9)||isOkeyAt(i + 9)) {
                                                        sayac++;

                                                        if(kayac>10&&deger==4&&slots.get(i + 10).getData().getNumber()==1){
                                                            sayac++;
                                                            kayac=0;
                                                        }

                                                        if (kayac > 10) { if(slots.get(i + 10).getData().getNumber() == (deger+10)||isOkeyAt(i + 10)) {
                                                            sayac++;

                                                            if(kayac>11&&deger==3&&slots.get(i + 11).getData().getNumber()==1){
                                                                sayac++;
                                                                kayac=0;
                                                            }

                                                            if (kayac > 11) { if(slots.get(i + 11).getData().getNumber() == (deger+11)||isOkeyAt(i + 11)) {
                                                                sayac++;

                                                                if(kayac>12&&deger==2&&slots.get(i + 12).getData().getNumber()==1){
                                                                    sayac++;
                                                                    kayac=0;
                                                                }

                                                                if (kayac > 12) { if(slots.get(i + 12).getData().getNumber() == (deger+12)||isOkeyAt(i + 12)) {
                                                                    sayac++;

                                                                    if(kayac>13&&deger==1&&slots.get(i + 13).getData().getNumber()==1){
                                                                        sayac++;
                                                                        kayac=0;
                                                                    }
                                                                }}
                                                            }}
                                                        }}
                                                    }}
                                                }}
                                            }}
                                        }}
                                    }}
                                }}
                            }}
                        }}
                    }}

                    // Drops a run count of exactly 3 that began with two okeys. For okey, okey, 7,
                    // sayac reaches 3 with no step taken, and the set test above has already added
                    // 3 for that group.
                    if(sayia==2&&sayac==3)sayac=0;

                    // Only runs of three or more count, and they add their full length, okeys
                    // included. mavi 5, 6, 7, 8 adds 4, while 5, 6 adds nothing here.
                    if (sayac > 2) {
                        score = sayac+score;
                        System.out.println("bitis siralama1");
                    }

                    //then count the descending sequence from the same start
                    sayac=0;
                    System.out.println("bitis hata ayiklama 5 "+sayac);
                    // Steps i back by the number of okeys skipped, to the group's first slot. The
                    // okey scan below then passes the same okeys and i ends on the same first real
                    // tile, and deger still holds that tile's number.
                    i=i-sayia;
                    if (isOkeyAt(i)) {
                        i++;
                        sayac=1;
                        System.out.println("bitis hata ayiklama 6 "+sayac);
                        if (isOkeyAt(i)) {
                            i++;
                            sayac=2;
                        }
                    }
                    System.out.println("kayac2"+kayac);
                    // Counts the first real tile, so with sayia leading okeys sayac is now sayia +
                    // 1.
                    sayac=sayac+1;
                    System.out.println("bitis hata ayiklama 7 "+sayac);
                    // Two leading okeys before a 13 set kayac to 0, so no descending step runs and
                    // the count of 3 is cleared below.
                    if((sayia==2)&&(deger==13)){kayac=0;}
                    // With no leading okey, a first tile of 1 is read as 14 so it can stand above
                    // 13. mavi 1, 13, 12 counts only 1 ascending but 3 here, adding 3 to score.
                    if((deger==1)&&(sayia==0)){deger=14;}
                    // Each level j runs while kayac > j and adds 1 for slot i+j holding deger-j or
                    // an okey. There is no wrap test here, and a run that wrapped in the ascending
                    // pass already left kayac at 0, so it is not counted twice.
                    if (kayac > 1) {
                        if ((slots.get(i + 1).getData().getNumber() == (deger - 1))||isOkeyAt(i + 1)) {
                            sayac++;
                            System.out.println("bitis hata ayiklama 8 "+sayac);
                            System.out.println("bitis kontrol1");
                            if (kayac > 2) {
                                if((slots.get(i + 2).getData().getNumber() == (deger - 2))||isOkeyAt(i + 2)) {
                                    sayac++;
                                    System.out.println("bitis hata ayiklama 9 "+sayac+"kayac"+kayac+"deger"+slots.get(i + 2).getData().getNumber());

                                    if (kayac > 3) {
                                        // siyah 9, 8, 7, 6 reaches this level: deger is 9, the
                                        // steps find 8, 7 and 6, sayac ends at 4, and 4 is added
                                        // below.
                                        if ((slots.get(i + 3).getData().getNumber() == (deger - 3))||isOkeyAt(i + 3))
                                        {
                                            sayac++;
                                            System.out.println("bitis hata ayiklama 10 "+sayac);
                                            if (kayac > 4) {
                                                if ((slots.get(i + 4).getData().getNumber() == (deger - 4))||isOkeyAt(i + 4))
                                                {
                                                    sayac++;
                                                    if (kayac > 5) {
                                                        if ((slots.get(i + 5).getData().getNumber() == (deger - 5))||isOkeyAt(i + 5))
                                                        {
                                                            sayac++;
                                                            // From here down, the kayac tests have no braces.
                                                            // Each if guards only the single if after it, which
                                                            // carries the nested block, so a statement inserted
                                                            // between them would change what is guarded.
                                                            if(kayac>6)
                                                            if ((slots.get(i + 6).getData().getNumber() == (deger - 6))||isOkeyAt(i + 6))
                                                            {
                                                                sayac++;
                                                                if(kayac>7)
                                                                if ((slots.get(i + 7).getData().getNumber() == (deger - 7))||isOkeyAt(i + 7))
                                                                {
                                                                    sayac++;
                                                                    if(kayac>8)
                                                                    if ((slots.get(i + 8).getData().getNumber() == (deger - 8))||isOkeyAt(i + 8))
                                                                    {
                                                                        sayac++;
                                                                        if(kayac>9)
                                                                        if ((slots.get(i + 9).getData().getNumber() == (deger - 9))||isOkeyAt(i + 9))
                                                                        {
                                                                            sayac++;
                                                                            if(kayac>10)
                                                                            if ((slots.get(i + 10).getData().getNumber() == (deger - 10))||isOkeyAt(i + 10))
                                                                            {
                                                                                sayac++;
                                                                                if(kayac>11)
                                                                                if ((slots.get(i + 11).getData().getNumber() == (deger - 11))||isOkeyAt(i + 11))
                                                                                {
                                                                                    sayac++;
                                                                                    if(kayac>12)
                                                                                    if ((slots.get(i + 12).getData().getNumber() == (deger - 12))||isOkeyAt(i + 12))
                                                                                    {
                                                                                        sayac++;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // As in the ascending pass, two leading okeys and one tile were scored as a set
                    // and not again here.
                    if(sayia==2&&sayac==3)sayac=0;
                    // A descending run of three or more adds to the same score as ascending runs
                    // and sets.
                    if (sayac > 2) {
                        score = sayac+score;
                        System.out.println("bitis siralama2");
                    }
                    // A group of okeys alone leaves i on the enabled slot after it. Stepping back
                    // lets the loop's i++ land on that slot, so the next group is scored.
                    if (slots.get(i).isEnabled()) i--;

                }


            }
        }
        // Second row: group detection, the set and pair test and both run passes over start slots
        // 17 to 27, adding to the same score and pairs fields.
        for (int i = 17; i < 28; i++) {
            if (slots.get(i).isEnabled()) {
                if (!slots.get(i + 1).isEnabled()) {

                    int k=1;
                    // havuz measures this row's group the same way, up to 12 slots. For example,
                    // enabled at 20, slots 21 to 24 not enabled and 25 enabled gives havuz 4.
                    int havuz=0;

                    while (k < 13) {
                        if (!slots.get(i + k).isEnabled()) { k++; havuz++;}
                        else k=20;
                    }

                    // Groups of 5 or more go straight to the run tests, so mavi 3, 4, 5, 6, 7 can
                    // only score as a run.
                    if (havuz > 1&&havuz<5)
                    {
                        boolean pair=false;boolean intrusion=false;int sayi=0;
                        HashMap<String, String> color = new HashMap<>();
                        color.put("yesil","bos");color.put("mavi","bos");color.put("siyah","bos");color.put("kirmizi","bos");
                        // Okeys add to havuz but are never compared, so two okeys and one tile
                        // pass as a set of 3.
                        for (int c = 0; c< havuz; c++) {

                            if (!isOkeyAt(i + 1 + c)) {
                                // For mavi 9, mavi 9, the second tile finds mavi "dolu" with an
                                // equal number, so pair is set. mavi 9, mavi 10 sets only
                                // intrusion.
                                if (color.get(slots.get(i+1+c).getData().getColor()).equalsIgnoreCase("dolu")) {
                                    intrusion=true;
                                    //a colour seen twice makes a pair only if the numbers match
                                    if(sayi==0||(sayi==slots.get(i+1+c).getData().getNumber())) {
                                        pair = true;
                                    }
                                    break;
                                }
                                else {
                                    // kirmizi 5, siyah 6, mavi 5 stops at siyah 6 with intrusion,
                                    // so the group is not a set.
                                    if (sayi != 0&&sayi!=slots.get(i+1+c).getData().getNumber())
                                    {
                                        intrusion=true;
                                        break;
                                    }
                                    sayi=slots.get(i+1+c).getData().getNumber();
                                    color.put(slots.get(i+1+c).getData().getColor(),"dolu");
                                }
                            }//an okey fits any group, so it is skipped
                        }
                        // A set of 4, such as all four colours of 8, adds 4. okey, okey, siyah 8,
                        // mavi 8 also adds 4, and its run tests then fail on colour.
                        if (!intrusion&&havuz>2) {
                            score=score+havuz;
                        }
                        else if (pair && havuz==2)pairs=pairs+2;
                        System.out.println("aaa"+havuz);}


                    //this is for counting ascending sequences
                    int kayac=havuz;
                    // Run state for this group, as in the first row: kayac is the slots left from
                    // the first real tile, sayac the run length, and sayia the leading okeys.
                    int sayac=0;
                    int sayia=0;

                    i=i+1;


                    // After up to two leading okeys, the colour check follows directly. okey, mavi
                    // 7, 8 leaves i on 7 with kayac 2 and sayac 1.
                    if (isOkeyAt(i)) {
                        kayac--;
                        sayac=1;
                        sayia=1;
                        i++;
                        if (isOkeyAt(i)) {
                            kayac--;
                            sayac=2;
                            sayia=2;
                            i++;
                        }
                    }

                    //all tiles should have the colour of the first tile, compare them with the first one
                    String color=slots.get(i).getData().getColor();
                    // siyah 2, okey, siyah 4 passes because the okey is exempt. kirmizi 2, siyah 3
                    // fails, and no run is counted.
                    for (int n=0; n < kayac - 1; n++)
                    {   if(!slots.get(n+i + 1).getData().getColor().equalsIgnoreCase(color)&&!isOkeyAt(i+n+1))
                    {kayac=-23;n=500;}}//exit loop

                    // Two leading okeys before a 1 or a 2 score no run here either, through the
                    // same kayac 0 and sayac resets as in the first row.
                    if(sayac==2&&slots.get(i).getData().getNumber()==1)                    {kayac=0;}
                    if(sayac==2&&slots.get(i).getData().getNumber()==2)                    {sayac--;kayac=0;}


                    int deger=slots.get(i).getData().getNumber();
                    System.out.println("deger14"+deger+"kayac"+kayac);
                    sayac++;

                    //a sequence running on from 13 to 1 ends there
                    if (kayac > 1) { if (slots.get(i + 1).getData().getNumber() == (deger+1)||isOkeyAt(i + 1)) {
                        // mavi 1, 2, 3: deger is 1, levels 1 and 2 match, sayac is 3, and score
                        // grows by 3.
                        sayac++;

                        // siyah 12, 13, 1 counts 3 and sets kayac to 0, which also stops the
                        // descending pass from counting this group.
                        if(kayac>2&&deger==12&&slots.get(i + 2).getData().getNumber()==1){
                            sayac++;
                            kayac=0;
                        }

                        if (kayac > 2) { if(slots.get(i + 2).getData().getNumber() == (deger+2)||isOkeyAt(i + 2)) {
                            sayac++;

                            if(kayac>3&&deger==11&&slots.get(i + 3).getData().getNumber()==1){
                                sayac++;
                                kayac=0;
                            }

                            if (kayac > 3) { if(slots.get(i + 3).getData().getNumber() == (deger+3)||isOkeyAt(i + 3)) {
                                sayac++;

                                if(kayac>4&&deger==10&&slots.get(i + 4).getData().getNumber()==1){
                                    sayac++;
                                    kayac=0;
                                }

                                if (kayac > 4) { if(slots.get(i + 4).getData().getNumber() == (deger+4)||isOkeyAt(i + 4)) {
                                    sayac++;

                                    if(kayac>5&&deger==9&&slots.get(i + 5).getData().getNumber()==1){
                                        sayac++;
                                        kayac=0;
                                    }

                                    if (kayac > 5) { if(slots.get(i + 5).getData().getNumber() == (deger+5)||isOkeyAt(i + 5)) {
                                        sayac++;

                                        if(kayac>6&&deger==8&&slots.get(i + 6).getData().getNumber()==1){
                                            sayac++;
                                            kayac=0;
                                        }

                                        if (kayac > 6) { if(slots.get(i + 6).getData().getNumber() == (deger+6)||isOkeyAt(i + 6)) {
                                            sayac++;

                                            if(kayac>7&&deger==7&&slots.get(i + 7).getData().getNumber()==1){
                                                sayac++;
                                                kayac=0;
                                            }

                                            if (kayac > 7) { if(slots.get(i + 7).getData().getNumber() == (deger+7)||isOkeyAt(i + 7)) {
                                                sayac++;

                                                if(kayac>8&&deger==6&&slots.get(i + 8).getData().getNumber()==1){
                                                    sayac++;
                                                    kayac=0;
                                                }

                                                if (kayac > 8) { if(slots.get(i + 8).getData().getNumber() == (deger+8)||isOkeyAt(i + 8)) {
                                                    sayac++;

                                                    if(kayac>9&&deger==5&&slots.get(i + 9).getData().getNumber()==1){
                                                        sayac++;
                                                        kayac=0;
                                                    }

                                                    if (kayac > 9) { if(slots.get(i + 9).getData().getNumber() == (deger+9)||isOkeyAt(i + 9)) {
                                                        sayac++;

                                                        if(kayac>10&&deger==4&&slots.get(i + 10).getData().getNumber()==1){
                                                            sayac++;
                                                            kayac=0;
                                                        }

                                                        if (kayac > 10) { if(slots.get(i + 10).getData().getNumber() == (deger+10)||isOkeyAt(i + 10)) {
                                                            sayac++;

                                                            if(kayac>11&&deger==3&&slots.get(i + 11).getData().getNumber()==1){
                                                                sayac++;
                                                                kayac=0;
                                                            }

                                                            if (kayac > 11) { if(slots.get(i + 11).getData().getNumber() == (deger+11)||isOkeyAt(i + 11)) {
                                                                sayac++;

                                                                if(kayac>12&&deger==2&&slots.get(i + 12).getData().getNumber()==1){
                                                                    sayac++;
                                                                    kayac=0;
                                                                }

                                                                if (kayac > 12) { if(slots.get(i + 12).getData().getNumber() == (deger+12)||isOkeyAt(i + 12)) {
                                                                    sayac++;

                                                                    if(kayac>13&&deger==1&&slots.get(i + 13).getData().getNumber()==1){
                                                                        sayac++;
                                                                        kayac=0;
                                                                    }
                                                                }}
                                                            }}
                                                        }}
                                                    }}
                                                }}
                                            }}
                                        }}
                                    }}
                                }}
                            }}
                        }}
                    }}

                    // For okey, okey, 5, 9, the ascending count stops at 3 and is cleared here.
                    // The set test added nothing because 5 and 9 differ.
                    if(sayia==2&&sayac==3)sayac=0;

                    if (sayac > 2) {
                        score = sayac+score;
                        System.out.println("bitis siralama1");
                    }

                    //then count the descending sequence from the same start
                    sayac=0;
                    System.out.println("bitis hata ayiklama 5 "+sayac);
                    // Back to the group's first slot, so the descending scan skips the same okeys
                    // again.
                    i=i-sayia;
                    if (isOkeyAt(i)) {
                        i++;
                        sayac=1;
                        System.out.println("bitis hata ayiklama 6 "+sayac);
                        if (isOkeyAt(i)) {
                            i++;
                            sayac=2;
                        }
                    }
                    System.out.println("kayac2"+kayac);
                    sayac=sayac+1;
                    System.out.println("bitis hata ayiklama 7 "+sayac);
                    if((sayia==2)&&(deger==13)){kayac=0;}
                    // kirmizi 1, 13, 12, 11 counts 4 here: deger becomes 14, and levels 1 to 3
                    // find 13, 12 and 11.
                    if((deger==1)&&(sayia==0)){deger=14;}
                    if (kayac > 1) {
                        if ((slots.get(i + 1).getData().getNumber() == (deger - 1))||isOkeyAt(i + 1)) {
                            sayac++;
                            System.out.println("bitis hata ayiklama 8 "+sayac);
                            System.out.println("bitis kontrol1");
                            // The kayac tests below have no braces. Each if guards the nested if
                            // and its block, so a new statement placed between them would change
                            // what the test guards.
                            if(kayac>2)
                                if ((slots.get(i + 2).getData().getNumber() == (deger - 2))||isOkeyAt(i + 2)) {
                                    sayac++;
                                    System.out.println("bitis hata ayiklama 9 "+sayac+"kayac"+kayac+"deger"+slots.get(i + 2).getData().getNumber());

                                    if(kayac>3)
                                        if ((slots.get(i + 3).getData().getNumber() == (deger - 3))||isOkeyAt(i + 3))
                                        {
                                            sayac++;
                                            System.out.println("bitis hata ayiklama 10 "+sayac);
                                            if(kayac>4)
                                                if ((slots.get(i + 4).getData().getNumber() == (deger - 4))||isOkeyAt(i + 4))
                                                {
                                                    sayac++;
                                                    if(kayac>5)
                                                        if ((slots.get(i + 5).getData().getNumber() == (deger - 5))||isOkeyAt(i + 5))
                                                        {
                                                            sayac++;
                                                            if(kayac>6)
                                                                if ((slots.get(i + 6).getData().getNumber() == (deger - 6))||isOkeyAt(i + 6))
                                                                {
                                                                    sayac++;
                                                                    if(kayac>7)
                                                                        if ((slots.get(i + 7).getData().getNumber() == (deger - 7))||isOkeyAt(i + 7))
                                                                        {
                                                                            sayac++;
                                                                            if(kayac>8)
                                                                                if ((slots.get(i + 8).getData().getNumber() == (deger - 8))||isOkeyAt(i + 8))
                                                                                {
                                                                                    sayac++;
                                                                                    if(kayac>9)
                                                                                        if ((slots.get(i + 9).getData().getNumber() == (deger - 9))||isOkeyAt(i + 9))
                                                                                        {
                                                                                            sayac++;
                                                                                            if(kayac>10)
                                                                                                if ((slots.get(i + 10).getData().getNumber() == (deger - 10))||isOkeyAt(i + 10))
                                                                                                {
                                                                                                    sayac++;
                                                                                                    if(kayac>11)
                                                                                                        if ((slots.get(i + 11).getData().getNumber() == (deger - 11))||isOkeyAt(i + 11))
                                                                                                        {
                                                                                                            sayac++;
                                                                                                            if(kayac>12)
                                                                                                                if ((slots.get(i + 12).getData().getNumber() == (deger - 12))||isOkeyAt(i + 12))
                                                                                                                {
                                                                                                                    sayac++;
                                                                                                                }
                                                                                                        }
                                                                                                }
                                                                                        }
                                                                                }
                                                                        }
                                                                }
                                                        }
                                                }
                                        }
                                }
                        }
                    }

                    if(sayia==2&&sayac==3)sayac=0;
                    // Descending runs of three or more add their length to score.
                    if (sayac > 2) {
                        score = sayac+score;
                        System.out.println("bitis siralama2");
                    }
                    // Two okeys at 18 and 19 after a separator at 17 leave i on 20. If 20 is
                    // enabled, i returns to 19, and the loop's i++ tests 20 as the next separator.
                    if (slots.get(i).isEnabled()) i--;


                }

            }
        }
            // Prints the running total, which includes any amount left from earlier calls on this
            // instance.
            System.out.println("bitis kontrol :"+score);

        // Every branch below adds exactly two entries, and at most one of them is true.
        List<Boolean> result=new ArrayList<>();
        // score takes precedence: 14 or 17 makes the first flag true, and pairs is not consulted.
        if(score==14||score==17)
        {result.add(true);
            result.add(false);}
        else  if(pairs==14)
        {result.add(false);//second flag: the hand is finished by pairs
            result.add(true);}
        else
        { result.add(false);result.add(false);}
        return result;
   }
}
