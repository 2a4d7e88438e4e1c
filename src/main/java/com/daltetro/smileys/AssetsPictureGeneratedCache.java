/*
 * Turns a category's directory name into a fixed, hand-written list of asset paths, each wrapped
 * with that category in an AssetPicture and returned as a Picture. loadAssets is the only public
 * entry point. It compares the directory name against seven exact strings and hands the category
 * to the one private loader whose name matched, or returns an empty list when none match. Each
 * loader builds a new ArrayList on every call, appends its entries in source order and returns it,
 * so nothing is shared between calls or between categories. The same category object the caller
 * passed is given to every AssetPicture constructor in the chosen list.
 */
package com.daltetro.smileys;

import com.daltetro.chatbooster.core.fetcher.AssetPicture;
import com.daltetro.chatbooster.core.model.Category;
import com.daltetro.chatbooster.core.model.Picture;

import java.util.ArrayList;
import java.util.List;

/**
 * A cache of all pictures in the assets. Includes the list of assets and a way to describe them as
 * {@link Picture} instances.
 */
public class AssetsPictureGeneratedCache {

    /**
     * Picks a loader by exact, case-sensitive String.equals on getDirectoryName(). For example
     * "Smileys" yields the 245-entry list, while "smileys" or "Smileys " (trailing space) match no
     * branch and yield an empty list. A null category, or a null directory name, throws
     * NullPointerException at the first comparison, because the name is the receiver of equals.
     * getDirectoryName() is called again for each comparison, up to seven times for an unknown
     * name, so it has to return the same value on every call for the branches to behave as one
     * decision.
     */
    public static List<Picture> loadAssets(Category category) {

        // The seven names are distinct, so at most one branch can match. Their order only changes
        // how many comparisons run before a match: "Funny" is settled by the first comparison,
        // while "Tests" and any unknown name go through all seven.
        if(category.getDirectoryName().equals("Funny")) {
            // The category is forwarded unchanged, so every AssetPicture in the returned list
            // receives the very object the caller passed in. This branch returns 122 entries.
            return loadFunnyAssets(category);
        } else if(category.getDirectoryName().equals("Lolcats")) {
            // Reached only after "Funny" failed to match. This branch returns 55 entries.
            return loadLolcatsAssets(category);
        } else if(category.getDirectoryName().equals("Meme")) {
            // Third comparison. This branch returns 80 entries.
            return loadMemeAssets(category);
        } else if(category.getDirectoryName().equals("Rage")) {
            // Fourth comparison. This branch returns 236 entries, the second largest list in this
            // class.
            return loadRageAssets(category);
        } else if(category.getDirectoryName().equals("Smileys")) {
            // Fifth comparison. This branch returns 245 entries, the largest list here.
            return loadSmileysAssets(category);
        } else if(category.getDirectoryName().equals("Stickers")) {
            // Sixth comparison. This branch returns 75 entries.
            return loadStickersAssets(category);
        } else if(category.getDirectoryName().equals("Tests")) {
            // Last named branch, returning 18 entries. Any directory name not equal to one of the
            // seven strings above falls through to the else.
            return loadTestsAssets(category);
        } else {
            // The else branch returns a new, empty, modifiable ArrayList rather than null, so
            // callers can iterate or append without a null check. Every named loader in this class
            // returns a non-empty list, so an empty result here always means the directory name
            // matched none of the seven strings.
            return new ArrayList<Picture>();
        }
    }

    /**
     * Builds the 122 entries for the "Funny" name. Every path starts with "Funny/", the same text
     * that selected this loader, and a new line should keep that prefix to stay consistent with
     * the rest of the list. Nothing in this class checks the string, so a misspelled path passes
     * through here without any error.
     */
    private static List<Picture> loadFunnyAssets(Category category) {
        // A new list on each call. A caller that sorts, filters or appends to the result does not
        // change what the next call returns, and this method keeps no reference to the list once
        // it returns. The list starts empty and grows as the adds run, ending at 122 elements.
        List<Picture> allPics = new ArrayList<Picture>();

        // The returned list keeps this source order exactly, since ArrayList.add appends at the
        // end. The file names appear in character order rather than numeric order: "1000__"
        // follows "034__" because '1' is greater than '0', and "41787_..." follows "1040__" for
        // the same reason.
        allPics.add(new AssetPicture(category, "Funny/000_caca_arale_100x100.jpg"));
        allPics.add(new AssetPicture(category, "Funny/010__Success_Kid_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/032__31_100x100.jpg"));
        allPics.add(new AssetPicture(category, "Funny/034__bebefurioso.jpg"));
        allPics.add(new AssetPicture(category, "Funny/1000__Sparta_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/1010__Jesus_Says_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/1020__Yao_Ming_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/1030__Baby_Godfather_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/1035__roto2.png"));
        allPics.add(new AssetPicture(category, "Funny/1040__avatar.jpg"));
        allPics.add(new AssetPicture(category, "Funny/41787_109077989119150_8156283_n.jpg"));
        allPics.add(new AssetPicture(category, "Funny/501__Philosoraptor.jpg"));
        // Letter case is set aside in this ordering. "a_Chuck..." comes before "ac__..." because
        // '_' sorts before 'c'. "ac__ciruja" comes before "Ace-Ventura..." because '_' sorts
        // before 'e' once case is ignored. Nothing enforces the order: a misplaced line still
        // works and only moves that picture's position in the result.
        allPics.add(new AssetPicture(category, "Funny/a_Chuck_Norris_Approves_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ac__ciruja.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Ace-Ventura-operacion-Africa_598.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Ace-Ventura-When-Nature-Calls-(1995).jpg"));
        allPics.add(new AssetPicture(category, "Funny/ad0_5__meme76.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ad0_7__graciosas_51108.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__1438.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__3536za.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__feel_like_a_5_years_old.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__feo.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__fumando.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__funny-754817594.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__funny_faces2.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__howard-wolowitz-water-meme.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__i.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__if292303_384805881584851_55082507_n.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__iiiganga.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__iispongebobnobodycares.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__internet-memes-stoner-dog-but-like-whats-a-phd-even-mean.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__iw5.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__negro_gritando.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__nicolas.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__ninyo_africa.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__ninyo_aparato.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__overly-attached-girlfriend.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__que_estoy_muy_loco.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ada__quepasah.jpg"));
        allPics.add(new AssetPicture(category, "Funny/adaa__IMG-20121020-WA0007.jpg"));
        allPics.add(new AssetPicture(category, "Funny/adj__Over_9000.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ae__ecce-homo.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ae__funny-191121719.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ae__funny-2216118089.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Al_Bundy_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/am__funny-276346878.jpg"));
        allPics.add(new AssetPicture(category, "Funny/am__funny-62122115.jpg"));
        allPics.add(new AssetPicture(category, "Funny/am__funny-686832122.jpg"));
        allPics.add(new AssetPicture(category, "Funny/am__funny-738712993.jpg"));
        allPics.add(new AssetPicture(category, "Funny/am__gayseal.jpg"));
        // These three entries share the text "am__sorpresa-1_100x100" but differ in their suffix
        // and extension (".png", "1.jpg", "2.jpg"). They are three distinct strings and so three
        // separate pictures. The list never removes duplicates, so repeating a line would simply
        // add a second picture.
        allPics.add(new AssetPicture(category, "Funny/am__sorpresa-1_100x100.png"));
        allPics.add(new AssetPicture(category, "Funny/am__sorpresa-1_100x1001.jpg"));
        allPics.add(new AssetPicture(category, "Funny/am__sorpresa-1_100x1002.jpg"));
        allPics.add(new AssetPicture(category, "Funny/an__alf.jpg"));
        allPics.add(new AssetPicture(category, "Funny/an__buho-adicto_18.jpg"));
        allPics.add(new AssetPicture(category, "Funny/an__graciosas-1078-4.jpg"));
        allPics.add(new AssetPicture(category, "Funny/an__risas-graciosas-3.jpg"));
        allPics.add(new AssetPicture(category, "Funny/an__tenis-caras-graciosas-12.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Annoying_Facebook_Girl_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ao__budspencer.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ao__crazyman.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ao__girl2.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Arousing_Harry_Potter_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/arr__star_wars_cat.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Art_Student_Owl.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Austin_Powers_Mike_Myers_as_Dr_Evil.jpg"));
        allPics.add(new AssetPicture(category, "Funny/awesome_realistic_35.jpg"));
        allPics.add(new AssetPicture(category, "Funny/az__Admiral_Ackbar_Relationship_Expert.jpg"));
        allPics.add(new AssetPicture(category, "Funny/b__Jackie_Chan_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Baffled_boxer.jpg"));
        allPics.add(new AssetPicture(category, "Funny/bush_borracho.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Conspiracy_Keanu_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Cool_Chick_Carol.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Courage_Wolf.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Dat_Ass.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Evil_Toddler.jpg"));
        // Names starting with a digit-and-letter prefix such as "f000__" sort among the other f
        // names, before "Facepalm", because case is ignored and '0' sorts before 'a'.
        allPics.add(new AssetPicture(category, "Funny/f000__Dinkleberg.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Facepalm.jpg"));
        allPics.add(new AssetPicture(category, "Funny/flash.jpg"));
        allPics.add(new AssetPicture(category, "Funny/fotos-graciosas-09.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Foul_Bachelor_Frog.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Futurama_Fry.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Guy_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Hell_Yeah_Nixon.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Hipster_Ariel_2.jpg"));
        allPics.add(new AssetPicture(category, "Funny/IMG-20120810-WA0019.jpg"));
        allPics.add(new AssetPicture(category, "Funny/in__funny-288639401.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Internet_Grandma_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Joseph_Ducreux_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/LOL_Cats_025.jpg"));
        allPics.add(new AssetPicture(category, "Funny/m__funny-115905815.jpg"));
        allPics.add(new AssetPicture(category, "Funny/m__funny-196491659.jpg"));
        allPics.add(new AssetPicture(category, "Funny/m__funny-207489563.jpg"));
        allPics.add(new AssetPicture(category, "Funny/m__funny-74873128.jpg"));
        allPics.add(new AssetPicture(category, "Funny/m__funny-79549556.jpg"));
        allPics.add(new AssetPicture(category, "Funny/m__funny-85129230.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Matrix_Morpheus_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Not_Bad_Obama.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Nyan_cat.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Obama_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Offensive_Forrest_Gump_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Over_Confident_Ginger.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Pissed_Off_Obama_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Slowpoke.jpg"));
        allPics.add(new AssetPicture(category, "Funny/So_Much_Win.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Spider-man_Chicken.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Spider-man_not_giving_a_Fuck.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Third_world_success_kid.jpg"));
        allPics.add(new AssetPicture(category, "Funny/toy-story-alien2.jpg"));
        allPics.add(new AssetPicture(category, "Funny/ugly_person.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Why_So_Serious.jpg"));
        allPics.add(new AssetPicture(category, "Funny/x__Boromir_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/Xzibit_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/y__Angry_School_Boy_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/You_Shall_Not_Pass_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/z50__Philosoraptor_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/z80__Pedobear_s.jpg"));
        allPics.add(new AssetPicture(category, "Funny/z__kola.jpg"));
        allPics.add(new AssetPicture(category, "Funny/z__resize.jpg"));
        // "Zoidberg_Time" follows "z__resize" because '_' sorts before 'o'. The two "zz50__"
        // entries follow it because a second 'z' sorts after 'o'. This keeps them as the last
        // three elements of the list.
        allPics.add(new AssetPicture(category, "Funny/Zoidberg_Time.jpg"));
        allPics.add(new AssetPicture(category, "Funny/zz50__thumbs_down.jpg"));
        allPics.add(new AssetPicture(category, "Funny/zz50__thumbs_up.jpg"));


        // Returns the same list it filled. The caller owns it from here on, since this method
        // holds no other reference to it.
        return allPics;
    }

    /**
     * Builds the 55 entries for the "Lolcats" name, every path starting with "Lolcats/". 46 of the
     * 55 file names carry the text "--inapp-lolcats-inapp" just before the extension. This class
     * treats that text only as part of the path string and does nothing else with it.
     */
    private static List<Picture> loadLolcatsAssets(Category category) {
        // A new list on each call, as in the other loaders. Its final size is 55.
        List<Picture> allPics = new ArrayList<Picture>();

        // The first nine entries, up to the "1044_21_..." name, have no "--inapp-lolcats-inapp"
        // text. From the next line on, every entry has it.
        allPics.add(new AssetPicture(category, "Lolcats/012__Grumpy-Cat.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/020__Kitten_Criminal_s_100x100.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/020a__LOL_Cats_020.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/020b__LOL_Cats_035.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/020d__gato_gracioso.jpg"));
        // Both of these entries share the "020e__" prefix, and a shared prefix has no effect here.
        // The hyphenated name comes first because '-' sorts before '_'.
        allPics.add(new AssetPicture(category, "Lolcats/020e__fotos-graciosas-de-gatos8.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/020e__fotos_graciosas_de_gatos9.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/020h__fotos_graciosas_de_gatos1.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/1044_21_228_2007_100x100.jpg"));
        // This and the next entry share the "1044_" start with the entry above. The order among
        // the three follows the characters after "1044_": '2' then 'p'.
        allPics.add(new AssetPicture(category, "Lolcats/1044_26_228_2007_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/1044_perro--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/1192642149903yy4_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/20080221_124847_lolcat-funny-pi_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/538772_3771066547702_706375800_n_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/b__LOL_Cats_046--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/b__LOL_Cats_051--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/c__animales-graciosos-6--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/c__fotos-graciosas-de-gatos-13--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/c__gatos_graciosos_2--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/c__LOL_Cats_039--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/Captain_Kitteh_s_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/dagerous-to-go-alone_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/First_World_Problems_Cat_s_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/gallery_61501_189_3765_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/i-eated-it-cookie_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/i_LOL_Cats_0009--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/in-ur-fridge_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/jesus-christ-its-a-lion_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/la__lolcat-halp_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/la__lolcat-mugshot_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/la__lolcatz_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/la__Serious_Cat_s_100x100--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_001--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_003--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_005--inapp-lolcats-inapp.jpg"));
        // This is the only path in the class with a ".jpeg" extension. Every other entry ends in
        // ".jpg" or ".png", and the string is passed on exactly as written, with no change to the
        // extension.
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_006--inapp-lolcats-inapp.jpeg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_007--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_012--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_013--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_014--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_017--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_018--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_019--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_022--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_023--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_030--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_031--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_032--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_033--inapp-lolcats-inapp.jpg"));
        // The longer "LOL_Cats_033_..." name follows the plain "LOL_Cats_033" entry because, at
        // the first differing character, '-' sorts before '_'.
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_033_irene--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_034--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_037--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_044--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_045--inapp-lolcats-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Lolcats/LOL_Cats_055--inapp-lolcats-inapp.jpg"));


        // Returns the 55-element list to loadAssets, which passes it straight to its caller.
        return allPics;
    }

    /**
     * Builds the 80 entries for the "Meme" name, every path starting with "Meme/". The first 51
     * file names begin with a numeric prefix and the last 29 do not. Digits sort before letters,
     * so all the numbered names come first.
     */
    private static List<Picture> loadMemeAssets(Category category) {
        // A new list on each call. Its final size is 80.
        List<Picture> allPics = new ArrayList<Picture>();

        // The numeric prefixes are never parsed, only carried inside the path text. Gaps in the
        // numbering, for example the step from "0210__" straight to "0340__", change nothing about
        // the result.
        allPics.add(new AssetPicture(category, "Meme/0010__Forever_Alone.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0020__Socially_Awkward_Penguin.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0030__Conspiracy_Keanu.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0040__High_Expectations_Asian_Father.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0050__Trollface.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0060__Fat_Girl.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0070__Success_Kid.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0080__Good_Guy_Greg.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0090__Y_U_NO.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0100__The_Most_Interesting_Man_In_The_World.jpg"));
        // "0101__" and "0102__" fall between "0100__" and "0110__" because the strings are
        // compared character by character, not as numbers.
        allPics.add(new AssetPicture(category, "Meme/0101__Grandmother_SHTA.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0102__girl.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0110__Condescending_Wonka.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0120__Koala_cant_believe_it.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0130__Philosoraptor.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0140__Futurama_Fry.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0150__brace_yourselves.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0160__Insanity_Wolf.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0170__Boromir.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0180__The_mos_interesting_man_in_the_world.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0190__Disaster_girl.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0200__Successful_Black_Man.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0210__Xzibit.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0340__Butthurt_Dweller.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0360__All_The_Things.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0370__Good_Girl_Ana.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0380__Overly_Attached_Girlfriend.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0390__Musically_Obvious_8th_grader.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0400__Business_Cat.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0410__Foul_Bachelor_Frog.jpg"));
        // The three-digit "042__" sits between "0410__" and "0430__". "042" beats "041" at the
        // third character, and at the fourth '_' loses to '3'. This shows that prefixes of
        // different lengths still sort by character.
        allPics.add(new AssetPicture(category, "Meme/042__ChuckNorris_Guns.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0430__Drunk_baby.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0440__Ridiculously_Photogenic_Metalhead.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0450__1889_Guy.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0460__Grumpy_Cat.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0480__Pedobear.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0490__Stoner_Stanley.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0500__Sudden_Clarity_Clarence.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0510__Philosoraptor_real.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0520__Annoying_gamer_kid_yellow.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0540__Skyrim_Stan.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0550__Courage_Wolf.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0580__Slowpoke.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0590__One-Up_America.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0600__Advice_Dog.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0610__Obama.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0620__Technologically_Impaired_Duck.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0630__Idiot_Nerd_Girl.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0650__Anti_Joke_Chicken.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0660__Internet_Grandma.jpg"));
        allPics.add(new AssetPicture(category, "Meme/0680__Okay_Guy.jpg"));
        // From here on the names have no numeric prefix and continue in case-insensitive order.
        // For example "Ali_G" comes before "Almost_..." because 'i' sorts before 'm'.
        allPics.add(new AssetPicture(category, "Meme/Ali_G.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Almost_Politically_Correct_Redneck.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Ancient_Aliens.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Angry_Guido.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Angry_Samuel_L_Jackson.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Angry_School_Boy.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Baffled_boxer.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Chubby_Bubbles_Girl.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Cool_Chick_Carol.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Dat_Ass.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Dr_evil.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Evil_Toddler.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Facepalm.jpg"));
        allPics.add(new AssetPicture(category, "Meme/George_Costanza.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Hell_Yeah_Nixon.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Herbert_The_Pervert.jpg"));
        // The lowercase "imagenes" names fall between "Herbert..." and "Irate..." because case is
        // ignored. Among themselves, "imagenes-.jpg" comes first ('.' sorts before 'l'), then
        // "imagenes-locas...", then "imagenes2.jpg" ('-' sorts before '2').
        allPics.add(new AssetPicture(category, "Meme/imagenes-.jpg"));
        allPics.add(new AssetPicture(category, "Meme/imagenes-locas-graciosas.jpg"));
        allPics.add(new AssetPicture(category, "Meme/imagenes2.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Irate_Powerlifter.jpg"));
        allPics.add(new AssetPicture(category, "Meme/lumbergh.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Not_Bad_Obama.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Nyan_cat.jpg"));
        allPics.add(new AssetPicture(category, "Meme/So_Much_Win.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Spider-man_Chicken.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Spider-man_Headache.jpg"));
        // Two entries differ only by a trailing "_2". Both are kept, because each distinct string
        // becomes its own picture.
        allPics.add(new AssetPicture(category, "Meme/Spider-man_not_giving_a_Fuck.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Spider-man_not_giving_a_Fuck_2.jpg"));
        allPics.add(new AssetPicture(category, "Meme/Why_So_Serious.jpg"));


        // Returns the 80-element list.
        return allPics;
    }

    /**
     * Builds the 236 entries for the "Rage" name, every path starting with "Rage/". Names begin
     * with numeric groups, from 499 through 960, followed by unnumbered names. A block of 65
     * "meme(n)" names sits among the unnumbered ones where the letter m falls. Extensions mix
     * ".jpg" and ".png", and the two can sit side by side for the same base name.
     */
    private static List<Picture> loadRageAssets(Category category) {
        // A new list on each call. Its final size is 236, so a caller that indexes into it must
        // stay below that.
        List<Picture> allPics = new ArrayList<Picture>();

        // "499__001_..." comes before "499b__..." because '_' sorts before 'b'. Both come before
        // the whole 500 block because '4' sorts before '5'.
        allPics.add(new AssetPicture(category, "Rage/499__001_lol_guy_original.jpg"));
        allPics.add(new AssetPicture(category, "Rage/499b__y_u_no.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_010__happy_smile.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_020__happy_kawaii.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_040__happy_somuchwin.jpg"));
        // The shorter "..._yao.jpg" comes before "..._yao_pff.jpg" because '.' sorts before '_'.
        // This is the usual pattern when one name extends another.
        allPics.add(new AssetPicture(category, "Rage/500_080__laughing_yao.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_080__laughing_yao_pff.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_081__u_dont_say.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_100__megusta_original.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_110__images.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_111__neutral-its-something.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_112__okay.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_115__Shocked.png"));
        allPics.add(new AssetPicture(category, "Rage/500_117__nothing-to-do-here-template.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_118__broken_heart.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_118b__i_love_u.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_119__haters-gonna-hate-mms.jpg"));
        // Two entries share the prefix "500_1200__". Repeated prefixes are allowed, because only
        // the full string tells entries apart. "500_1200__" comes before "500_120__" because at
        // the eighth character '0' sorts before '_'.
        allPics.add(new AssetPicture(category, "Rage/500_1200__goofy-smile.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_1200__stone-what-no-words.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_1201__indeed.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_1202__megusta_creepy.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_1205__angry_strangle.jpg"));
        // This is the first of 11 entries with the prefix "500_120__". They follow "500_1205__"
        // because '5' sorts before '_' at the eighth character.
        allPics.add(new AssetPicture(category, "Rage/500_120__angry_desk_flip.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_120__disappointed_watching_you.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_120__fuck_that_bitch_scared_yao.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_120__genius-meme.jpg"));
        // The file name after this prefix repeats the name used under "500_119__" above. The two
        // full paths differ, so the list holds both as separate pictures.
        allPics.add(new AssetPicture(category, "Rage/500_120__haters-gonna-hate-mms.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_120__NotOkay.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_120__soThere.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_120__sweetjesus.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_120__ten-guy.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_120__whathaveyoudone.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_120__why-inverted.jpg"));
        // The "500_f__" and "500_g__" names follow the numbered 500_ entries because letters sort
        // after digits.
        allPics.add(new AssetPicture(category, "Rage/500_f__happy_maguire.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_f__laughing_pffftcchchchhfffttt.jpg"));
        allPics.add(new AssetPicture(category, "Rage/500_g__disgusted_Oh_God_Why.jpg"));
        // "5015__" comes before "501__..." because, at the fourth character, '5' sorts before '_'.
        // That places this single entry ahead of the whole 501 block.
        allPics.add(new AssetPicture(category, "Rage/5015__drums.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__3219856.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__amazed.jpg"));
        // "501__Feel..." comes after "501__amazed" only because case is ignored. In strict
        // character order, uppercase 'F' would sort before lowercase 'a'.
        allPics.add(new AssetPicture(category, "Rage/501__Feel_Like_A_Sir_s.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__foreveralone_excited.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__happy_all_the_things.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__happy_awwyeah.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__happy_biggrin.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__happy_bigsmile.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__happy_crying.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__happy_ewbte.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__happy_female_retarded.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__happy_female_retarded2.png"));
        // Each pair like this has a ".jpg" name followed by a "2.png" name. The ".jpg" one comes
        // first because '.' sorts before '2'. The extension itself plays no part in the order.
        allPics.add(new AssetPicture(category, "Rage/501__happy_haters.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__happy_haters2.png"));
        allPics.add(new AssetPicture(category, "Rage/501__happy_high.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__happy_iseewhatyoudidthere_notext.jpg"));
        allPics.add(new AssetPicture(category, "Rage/501__happy_squee.jpg"));
        allPics.add(new AssetPicture(category, "Rage/502__07C4AA469.jpg"));
        allPics.add(new AssetPicture(category, "Rage/502__a-mi-no-me-engaas.jpg"));
        allPics.add(new AssetPicture(category, "Rage/502__Adios.png"));
        allPics.add(new AssetPicture(category, "Rage/502__Baww.png"));
        allPics.add(new AssetPicture(category, "Rage/502__C014859BD.jpg"));
        allPics.add(new AssetPicture(category, "Rage/502__facepalm-meme-i15.jpg"));
        allPics.add(new AssetPicture(category, "Rage/530__i_hug_that_feel.jpg"));
        allPics.add(new AssetPicture(category, "Rage/540__fuckthatshit.jpg"));
        allPics.add(new AssetPicture(category, "Rage/550__bdf.jpg"));
        allPics.add(new AssetPicture(category, "Rage/600_010__challenged_accepted_notext.jpg"));
        allPics.add(new AssetPicture(category, "Rage/600_0150__sunglases_fight.jpg"));
        allPics.add(new AssetPicture(category, "Rage/600_020__stickfigure_cleanfuckyea.jpg"));
        // Among the 600_ entries, "600_02225__" comes before "600_022__" because '2' sorts before
        // '_' at the eighth character. "600_0150__" comes before "600_020__" because '1' sorts
        // before '2'.
        allPics.add(new AssetPicture(category, "Rage/600_02225__duckyeah.jpg"));
        allPics.add(new AssetPicture(category, "Rage/600_02227__fuckyeah_goaway.jpg"));
        allPics.add(new AssetPicture(category, "Rage/600_02228__fuckyeah_gtfo.jpg"));
        allPics.add(new AssetPicture(category, "Rage/600_022__stickfigure_fuckyea.jpg"));
        allPics.add(new AssetPicture(category, "Rage/600_023__stickfigure_fuckyea.png"));
        allPics.add(new AssetPicture(category, "Rage/600_040__why_yuno.jpg"));
        allPics.add(new AssetPicture(category, "Rage/600_060__seriously_chan.jpg"));
        allPics.add(new AssetPicture(category, "Rage/600_070__seriously_chan.png"));
        allPics.add(new AssetPicture(category, "Rage/600_090__challenged_determined.jpg"));
        allPics.add(new AssetPicture(category, "Rage/600_092__challenge_determined_smile.jpg"));
        allPics.add(new AssetPicture(category, "Rage/601_050__NO_face.jpg"));
        allPics.add(new AssetPicture(category, "Rage/601_10__are-you-serious.png"));
        allPics.add(new AssetPicture(category, "Rage/601_11__are-you-serious.png"));
        allPics.add(new AssetPicture(category, "Rage/601_15__seriously_female_bangs.jpg"));
        // The "601__" names come after "601_050__" and the "601_1x__" entries, because '0' and '1'
        // both sort before '_' at the fifth character.
        allPics.add(new AssetPicture(category, "Rage/601__awe_milk.jpg"));
        allPics.add(new AssetPicture(category, "Rage/601__cereal_spit.jpg"));
        allPics.add(new AssetPicture(category, "Rage/601__challenge_denied.jpg"));
        allPics.add(new AssetPicture(category, "Rage/601__challenged_accepted_drunk_notext.jpg"));
        allPics.add(new AssetPicture(category, "Rage/601__disappointed_dad.jpg"));
        allPics.add(new AssetPicture(category, "Rage/601__disappointed_dudecomeon.jpg"));
        allPics.add(new AssetPicture(category, "Rage/601__disappointed_facepalm_picard.jpg"));
        allPics.add(new AssetPicture(category, "Rage/601__neutral_obama_not_bad.jpg"));
        allPics.add(new AssetPicture(category, "Rage/601__seriously_kidding_me_notext.jpg"));
        allPics.add(new AssetPicture(category, "Rage/601__stickfigure_closeenough.jpg"));
        allPics.add(new AssetPicture(category, "Rage/700_010__forever_alone_by_foreveraloneplz_100x100.png"));
        allPics.add(new AssetPicture(category, "Rage/700_012__challenged_considered_notext.jpg"));
        allPics.add(new AssetPicture(category, "Rage/700_021__thinking_thoughtful.jpg"));
        allPics.add(new AssetPicture(category, "Rage/700_022__thinking_thoughtful.png"));
        allPics.add(new AssetPicture(category, "Rage/700_030__2vA1a_100x100.png"));
        allPics.add(new AssetPicture(category, "Rage/700_031__soclose.png"));
        // The "700_troll_..." names follow "700_031__" because letters sort after digits. They
        // still come before the "701__" block because '0' sorts before '1' at the third character.
        allPics.add(new AssetPicture(category, "Rage/700_troll_aa__troll_fabulous.jpg"));
        allPics.add(new AssetPicture(category, "Rage/700_troll_b__icon.png"));
        allPics.add(new AssetPicture(category, "Rage/701__neutral_sir_classy.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__neutral_sir_female_classy.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__neutral_tongue.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__neutral_truestory.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__okay_original.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__pleasure_fapfapfap.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__troll_body.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__troll_bro.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__troll_dad_full.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__troll_devil.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__troll_excited.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__troll_female.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__troll_melvin.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__troll_mexican.jpg"));
        allPics.add(new AssetPicture(category, "Rage/701__troll_original.jpg"));
        // The ".png" variant follows the ".jpg" original because '.' sorts before '2'. Both are
        // separate pictures.
        allPics.add(new AssetPicture(category, "Rage/701__troll_original2.png"));
        allPics.add(new AssetPicture(category, "Rage/702__inglip_gropaga.jpg"));
        allPics.add(new AssetPicture(category, "Rage/702__moco.jpg"));
        allPics.add(new AssetPicture(category, "Rage/702__thats-suspicious2.png"));
        allPics.add(new AssetPicture(category, "Rage/702__TrollDadDanceBlackSS.jpg"));
        allPics.add(new AssetPicture(category, "Rage/706__pleasure_jizzed.jpg"));
        allPics.add(new AssetPicture(category, "Rage/707__pleasure_ohhyes_front.jpg"));
        allPics.add(new AssetPicture(category, "Rage/708__pleasure_yao.jpg"));
        allPics.add(new AssetPicture(category, "Rage/800_010__pokerface_guilty.jpg"));
        allPics.add(new AssetPicture(category, "Rage/800_011__pokerface2.jpg"));
        allPics.add(new AssetPicture(category, "Rage/800_012__pokerface-mild.jpg"));
        allPics.add(new AssetPicture(category, "Rage/800_100__meme_pirate.jpg"));
        // "800_5__" follows "800_100__" even though 5 is smaller than 100 as a number. The
        // comparison is by character, and '1' sorts before '5'.
        allPics.add(new AssetPicture(category, "Rage/800_5__horror_impossibru.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__angry_angry.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__angry_sidemouth.jpg"));
        // Four ".png" variants numbered 1 to 4 follow the plain ".jpg" name. Each is a separate
        // entry and a separate picture.
        allPics.add(new AssetPicture(category, "Rage/801__angry_sidemouth1.png"));
        allPics.add(new AssetPicture(category, "Rage/801__angry_sidemouth2.png"));
        allPics.add(new AssetPicture(category, "Rage/801__angry_sidemouth3.png"));
        allPics.add(new AssetPicture(category, "Rage/801__angry_sidemouth4.png"));
        allPics.add(new AssetPicture(category, "Rage/801__angry_stare.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__cereal_beer.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__cereal_dad.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__cereal_dad_rip.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__evil_lie_face.jpg"));
        // The plain name comes before its "_blood" and "_metal" variants because '.' sorts before
        // '_'.
        allPics.add(new AssetPicture(category, "Rage/801__horror_mother_of_god.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__horror_mother_of_god_blood.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__horror_mother_of_god_metal.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__horror_obama.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__horror_oh_god.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__horror_puking_rainbows.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__horror_puking_rainbows2.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__Neil_Degrasse_s.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__neutral-if-you-know-what-i-mean_large.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__rage_female_black.jpg"));
        allPics.add(new AssetPicture(category, "Rage/801__rage_shaking.jpg"));
        allPics.add(new AssetPicture(category, "Rage/802__Horrifying_House_Guest.jpg"));
        allPics.add(new AssetPicture(category, "Rage/802__mentira.jpg"));
        // The same file-name text appears again under the "803__" prefix further down. Both full
        // paths are kept as distinct pictures.
        allPics.add(new AssetPicture(category, "Rage/802__tn-memes-no-face-of-course-not.jpg"));
        // "802_rage..." follows "802__tn-..." because '_' sorts before 'r' at the fifth character.
        allPics.add(new AssetPicture(category, "Rage/802_rage010__rage_original.jpg"));
        allPics.add(new AssetPicture(category, "Rage/802_rage012__rage_bulging.jpg"));
        allPics.add(new AssetPicture(category, "Rage/802_rage014__rage_black.jpg"));
        allPics.add(new AssetPicture(category, "Rage/802_rage020__rage_fullpanel.jpg"));
        allPics.add(new AssetPicture(category, "Rage/802_rage022__rage_fullpanel_gasp.jpg"));
        allPics.add(new AssetPicture(category, "Rage/802_rage024__rage_fullpanel_gasp_hands.jpg"));
        allPics.add(new AssetPicture(category, "Rage/802_rage026__rage_fullpanel_openmouth.jpg"));
        allPics.add(new AssetPicture(category, "Rage/802_rage027__rage_nuclear.jpg"));
        allPics.add(new AssetPicture(category, "Rage/802_rage028__rage_fullpanel_cat.jpg"));
        allPics.add(new AssetPicture(category, "Rage/803__tn-memes-no-face-of-course-not.jpg"));
        allPics.add(new AssetPicture(category, "Rage/950__ragecomic.jpg"));
        allPics.add(new AssetPicture(category, "Rage/960__gokubitchplease.jpg"));
        // Numbered names end here. The rest are unnumbered names in case-insensitive order: e, f,
        // i, then the m block, then o, s and w.
        allPics.add(new AssetPicture(category, "Rage/eyes.png"));
        allPics.add(new AssetPicture(category, "Rage/Fell-like-a-ninja.jpg"));
        allPics.add(new AssetPicture(category, "Rage/Friki.png"));
        allPics.add(new AssetPicture(category, "Rage/IMG-20120909-WA0000.jpg"));
        // First of 65 "meme(n)" entries. The number in parentheses is never read as a number; the
        // position follows character comparison only.
        allPics.add(new AssetPicture(category, "Rage/meme(100).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(101).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(103).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(104).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(112).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(117).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(118).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(119).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(121).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(122).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(125).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(128).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(135).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(139).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(142).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(144).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(145).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(146).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(147).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(149).jpg"));
        // "meme(15)" comes after "meme(149)" because '4' sorts before '5' at the first differing
        // character.
        allPics.add(new AssetPicture(category, "Rage/meme(15).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(150).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(151).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(152).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(153).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(156).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(158).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(160).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(164).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(167).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(168).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(170).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(176).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(177).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(178).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(184).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(186).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(187).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(188).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(194).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(197).jpg"));
        // "meme(2)" comes after "meme(197)" because '1' sorts before '2'. It comes before
        // "meme(20)" because ')' sorts before '0'.
        allPics.add(new AssetPicture(category, "Rage/meme(2).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(20).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(201).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(209).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(22).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(25).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(44).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(55).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(58).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(59).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(61).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(62).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(65).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(68).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(75).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(77).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(78).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(82).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(83).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(92).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(93).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(94).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(98).jpg"));
        allPics.add(new AssetPicture(category, "Rage/meme(99).jpg"));
        // The last four unnumbered names follow the meme block, ordered o, s, s, w.
        allPics.add(new AssetPicture(category, "Rage/oh-stop-it-you-meme.jpg"));
        allPics.add(new AssetPicture(category, "Rage/son-im-disapointed.png"));
        allPics.add(new AssetPicture(category, "Rage/surprised-reaction-guy.png"));
        allPics.add(new AssetPicture(category, "Rage/why-not.png"));


        // Returns the 236-element list.
        return allPics;
    }

    /**
     * Builds the 245 entries for the "Smileys" name, every path starting with "Smileys/". They
     * fall into nine runs by file-name prefix, with sizes 18, 37, 11, 15, 36, 50, 30, 40 and 8,
     * which add up to 245. A new entry keeps the runs intact only if it is placed where its name
     * sorts.
     */
    private static List<Picture> loadSmileysAssets(Category category) {
        // A new list on each call. Its final size is 245, the largest in this class.
        List<Picture> allPics = new ArrayList<Picture>();

        // 18 "cc__smileballs" names, in character order: "0001" before "001" (the third character
        // '0' sorts before '1'), then "01", "2", then "213" ('.' sorts before '1'), then "3".
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs0001.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs001.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs01.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs2.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs213.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs3.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs33.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs4.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs5.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs6.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs643.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs7.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs74.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs744.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs7444.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs8.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs81.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/cc__smileballs851.jpg"));
        // 26 names begin "dd__ellow-" and 11 begin "dd__yellow-". All the first kind come first
        // because 'e' sorts before 'y'. The numbering has gaps, for example 33 followed by 36,
        // which nothing here relies on.
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-09.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-11.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-14.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-15.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-16.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-17.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-18.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-19.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-20.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-22.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-23.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-24.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-25.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-26.jpg"));
        // From this entry to the end of the "dd__ellow-" run, 12 names carry a "--new" suffix. It
        // is plain path text with no handling in this class.
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-27--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-28--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-29--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-30--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-31--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-32--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-33--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-36--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-37--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-38--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-40--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__ellow-onion-head-emoticon-41--new.jpg"));
        // 11 "dd__yellow-" names, numbered with a "-0" or "-5" tail. Each full string is distinct,
        // so both "12-0" and "12-5" become separate pictures.
        allPics.add(new AssetPicture(category, "Smileys/dd__yellow-onion-head-emoticon-02-0.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__yellow-onion-head-emoticon-04-0.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__yellow-onion-head-emoticon-05-0.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__yellow-onion-head-emoticon-08-0.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__yellow-onion-head-emoticon-12-0.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__yellow-onion-head-emoticon-12-5.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__yellow-onion-head-emoticon-13-0.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__yellow-onion-head-emoticon-21-5.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__yellow-onion-head-emoticon-34-0.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__yellow-onion-head-emoticon-49-0.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dd__yellow-onion-head-emoticon-50-0.jpg"));
        // 11 "dp__" names, each carrying the "--new" suffix. They sort after the dd__ run because
        // 'p' sorts after 'd'.
        allPics.add(new AssetPicture(category, "Smileys/dp__cry-red-crab-emoticon--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dp__giddy-red-crab-emoticon--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dp__happy-red-crab-emoticon--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dp__hello-red-crab-emoticon--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dp__love-red-crab-emoticon--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dp__ops-red-crab-emoticon--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dp__sleep-red-crab-emoticon--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dp__thinking-red-crab-emoticon--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dp__tired-red-crab-emoticon--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dp__tongue-red-crab-emoticon--new.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/dp__well-done-red-crab-emoticon--new.jpg"));
        // 15 names. Six have prefixes "e100__" to "e105__", and "e103__" is used twice. Then come
        // seven bare "expressicon_128_" names, which follow because '1' sorts before 'x'. Last are
        // "ext__" and "exu__", because 'p' sorts before 't' and 't' before 'u'.
        allPics.add(new AssetPicture(category, "Smileys/e100__expressicon_128_smirk.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/e101__expressicon_128_tongueout.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/e103__expressicon_128_angry.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/e103__expressicon_128_devil.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/e104__expressicon_128_dead.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/e105__expressicon_128_manic.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/expressicon_128_angel.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/expressicon_128_durr.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/expressicon_128_grin.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/expressicon_128_happy.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/expressicon_128_snooze.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/expressicon_128_upset.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/expressicon_128_yoyo.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/ext__expressicon_128_bomb.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/exu__expressicon_128_vomit.jpg"));
        // 36 "square_" names, all ending in "--inapp-chunky-inapp". The six numbered "square_01__"
        // to "square_06__" come first because '0' sorts before any letter. The 30 named ones
        // follow.
        allPics.add(new AssetPicture(category, "Smileys/square_01__square_amazed--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_02__square_angel--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_03__square_angry--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_04__square_kiss--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_05__square_love--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_06__square_wacky--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_beaten--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_bored--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_clown--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_confused--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_cool--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_cry--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_devil--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_doubtful--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_emo--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_frozen--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_grin--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_indian--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_karate--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_laugh--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_millionaire--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_nerd--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_ninja--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_party--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_pirate--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_punk--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_sad--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_santa--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_shy--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_sick--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_smile--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_speechless--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_sweating--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_tongue--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_vampire--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/square_wink--inapp-chunky-inapp.jpg"));
        // 50 "tt000__" names, ordered with case ignored. "B_WDirector" comes before "Baby" because
        // '_' sorts before 'a'. "TheScientist", "ThinModel" and "TVHost" keep that order only
        // without case; in strict order uppercase 'V' would put "TVHost" first.
        allPics.add(new AssetPicture(category, "Smileys/tt000__AngryBoss--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__AngryVein--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Aviator--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__B_WDirector--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Baby--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__BadAs--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Boxer--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Chicken--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Comedian--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__ComicBoy--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__CountrySinger--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Cowboy--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Dead--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Detective--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Doctor--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__DoubleFace--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Driver--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Dunno--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__FunnyActor--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__FutureMan--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Growl--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__GrungeSinger--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Hippie--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Indian--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Knight--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Lumberjack--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Music--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__OldActress--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Pissed--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Please--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Policeman--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__PopDiva--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Pope--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__RockSinger--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__SchoolBoy--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__ScottishActor--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__SingingActress--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__SmallScientist--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Smoker--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Sour--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__SpaceSinger--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Spy--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Surgeon--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__TheScientist--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__ThinModel--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__TVHost--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Upsidedown--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Wrestler--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__Writer--inapp-chunky-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/tt000__ZOMG--inapp-chunky-inapp.jpg"));
        // 30 "vv000__" names without any suffix. They follow the tt000__ run because 'v' sorts
        // after 't'.
        allPics.add(new AssetPicture(category, "Smileys/vv000__Artist.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Astronaut.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Businessman.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Captain.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Chef.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Clown.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Diver.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Doctor.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Electrician.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Explorer.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Farmer.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Firefighter.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Fisherman.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Graduate.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__HazmatMan.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Judge.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Maid.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Miss.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Nun.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Nurse.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Pilot.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Policeman.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Scientist.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Soldier.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Stewardess.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Surgeon.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Thief.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__TrainConductor.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Woodcutter.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/vv000__Worker.jpg"));
        // 40 "zz__iconic" names, two-digit and zero-padded, so character order matches numeric
        // order. The numbers run 01 to 20 and then 31 to 50.
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic01.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic02.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic03.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic04.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic05.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic06.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic07.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic08.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic09.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic10.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic11.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic12.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic13.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic14.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic15.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic16.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic17.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic18.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic19.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic20.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic31.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic32.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic33.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic34.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic35.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic36.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic37.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic38.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic39.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic40.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic41.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic42.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic43.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic44.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic45.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic46.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic47.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic48.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic49.jpg"));
        allPics.add(new AssetPicture(category, "Smileys/zz__iconic50.jpg"));
        // Eight "zzz__" names in ".png", numbered 1 to 8. They come last because, at the third
        // character, '_' in "zz__" sorts before 'z'.
        allPics.add(new AssetPicture(category, "Smileys/zzz__1.png"));
        allPics.add(new AssetPicture(category, "Smileys/zzz__2.png"));
        allPics.add(new AssetPicture(category, "Smileys/zzz__3.png"));
        allPics.add(new AssetPicture(category, "Smileys/zzz__4.png"));
        allPics.add(new AssetPicture(category, "Smileys/zzz__5.png"));
        allPics.add(new AssetPicture(category, "Smileys/zzz__6.png"));
        allPics.add(new AssetPicture(category, "Smileys/zzz__7.png"));
        allPics.add(new AssetPicture(category, "Smileys/zzz__8.png"));


        // Returns the 245-element list.
        return allPics;
    }

    /**
     * Builds the 75 entries for the "Stickers" name, every path starting with "Stickers/". They
     * form four runs with 24, 16, 13 and 22 entries. Only the first and last runs carry an
     * "--inapp-...-inapp" suffix.
     */
    private static List<Picture> loadStickersAssets(Category category) {
        // A new list on each call. Its final size is 75.
        List<Picture> allPics = new ArrayList<Picture>();

        // 24 "00r0__sushi" names, numbered 1 to 24 without padding, so character order applies.
        // "sushi1--" comes before "sushi10--" because '-' sorts before '0'. Then come 10 through
        // 19, then "sushi2", then 20 through 24, then 3 through 9.
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi1--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi10--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi11--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi12--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi13--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi14--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi15--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi16--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi17--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi18--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi19--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi2--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi20--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi21--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi22--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi23--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi24--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi3--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi4--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi5--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi6--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi7--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi8--inapp-sushi-inapp.jpg"));
        allPics.add(new AssetPicture(category, "Stickers/00r0__sushi9--inapp-sushi-inapp.jpg"));
        // 16 "00t0_cap__" names, numbered 01 to 16 with zero padding, so character order and
        // numeric order agree. All share the same "_cutesticker-01.png" tail.
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__01_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__02_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__03_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__04_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__05_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__06_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__07_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__08_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__09_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__10_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__11_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__12_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__13_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__14_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__15_cutesticker-01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00t0_cap__16_cutesticker-01.png"));
        // 13 "00v5__" names in ".png", zero-padded 01 to 13, so their order is also numeric.
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_01.png"));
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_02.png"));
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_03.png"));
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_04.png"));
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_05.png"));
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_06.png"));
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_07.png"));
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_08.png"));
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_09.png"));
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_10.png"));
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_11.png"));
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_12.png"));
        allPics.add(new AssetPicture(category, "Stickers/00v5__shit_13.png"));
        // 22 "anime__" names in ".png", unpadded. The order is 1, 10, 12 to 19, 2, 20 to 23, then
        // 3 to 9, and no entry is numbered 11.
        allPics.add(new AssetPicture(category, "Stickers/anime__1--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__10--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__12--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__13--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__14--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__15--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__16--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__17--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__18--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__19--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__2--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__20--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__21--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__22--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__23--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__3--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__4--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__5--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__6--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__7--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__8--inapp-anime-girl-inapp.png"));
        allPics.add(new AssetPicture(category, "Stickers/anime__9--inapp-anime-girl-inapp.png"));


        // Returns the 75-element list.
        return allPics;
    }

    /**
     * Builds the 18 entries for the "Tests" name, every path starting with "Tests/". They form
     * three runs of six whose file names repeat names from the Smileys list. Some have an extra
     * "phase" suffix and some do not. The directory prefix keeps every path distinct from its
     * Smileys counterpart, for example "Tests/cc__smileballs0001.jpg" versus
     * "Smileys/cc__smileballs0001.jpg".
     */
    private static List<Picture> loadTestsAssets(Category category) {
        // A new list on each call. Its final size is 18.
        List<Picture> allPics = new ArrayList<Picture>();

        // The first three names carry no suffix. The next three end in "--phase01".
        allPics.add(new AssetPicture(category, "Tests/cc__smileballs0001.jpg"));
        allPics.add(new AssetPicture(category, "Tests/cc__smileballs001.jpg"));
        allPics.add(new AssetPicture(category, "Tests/cc__smileballs01.jpg"));
        allPics.add(new AssetPicture(category, "Tests/cc__smileballs2--phase01.jpg"));
        allPics.add(new AssetPicture(category, "Tests/cc__smileballs3--phase01.jpg"));
        allPics.add(new AssetPicture(category, "Tests/cc__smileballs4--phase01.jpg"));
        // These three square names attach "-phase02" with a single hyphen after "inapp". The three
        // after them use "-phase03" the same way. The marker is plain path text with no handling
        // in this class.
        allPics.add(new AssetPicture(category, "Tests/square_01__square_amazed--inapp-chunky-inapp-phase02.jpg"));
        allPics.add(new AssetPicture(category, "Tests/square_02__square_angel--inapp-chunky-inapp-phase02.jpg"));
        allPics.add(new AssetPicture(category, "Tests/square_03__square_angry--inapp-chunky-inapp-phase02.jpg"));
        allPics.add(new AssetPicture(category, "Tests/square_04__square_kiss--inapp-chunky-inapp-phase03.jpg"));
        allPics.add(new AssetPicture(category, "Tests/square_05__square_love--inapp-chunky-inapp-phase03.jpg"));
        allPics.add(new AssetPicture(category, "Tests/square_06__square_wacky--inapp-chunky-inapp-phase03.jpg"));
        // Six "vv000__" names, each ending in "--phase03" with a double hyphen. Counting the three
        // square entries above, nine entries carry a phase03 marker.
        allPics.add(new AssetPicture(category, "Tests/vv000__Artist--phase03.jpg"));
        allPics.add(new AssetPicture(category, "Tests/vv000__Astronaut--phase03.jpg"));
        allPics.add(new AssetPicture(category, "Tests/vv000__Businessman--phase03.jpg"));
        allPics.add(new AssetPicture(category, "Tests/vv000__Captain--phase03.jpg"));
        allPics.add(new AssetPicture(category, "Tests/vv000__Chef--phase03.jpg"));
        allPics.add(new AssetPicture(category, "Tests/vv000__Clown--phase03.jpg"));


        // Returns the 18-element list, the smallest of the seven.
        return allPics;
    }
}
